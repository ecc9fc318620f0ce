package app.dependencies

import renvitro.ContentUrl

/** Opens a URL chosen in the navigation menu (a link, the footer or a search). */
interface Navigator : (ContentUrl) -> Unit

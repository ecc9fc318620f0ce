package app.navigation

import renvitro.ContentUrl

/** What a tap on a navigation menu link does with the link's URL. */
fun interface LinkClickHandler {
    fun invoke(url: ContentUrl)
}

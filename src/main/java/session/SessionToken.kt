package session

import renvitro.ContentUrl

/** The native screen on show in the app's current activity: the link it was opened for, or null for none. */
class SessionToken(@JvmField val url: ContentUrl?)

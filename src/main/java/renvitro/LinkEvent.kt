package renvitro

/** A link the app is asked to open as content (LocationCallbackHandler kind 1 opens its [url]). */
data class LinkEvent(val url: String?)

package app.navigation

import app.content.ContentSource

/** Sends a content source to the place that shows it (a tab, the modal, the external browser). */
fun interface ContentRouter {
    fun route(source: ContentSource)
}

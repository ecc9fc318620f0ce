package app.dependencies

import app.content.ContentRequest

/** Opens a link's request in a tab: [tabIndex] when given, else the tab on screen. */
fun interface ItemLaunchHandler {
    fun resolve(tabIndex: Int?, request: ContentRequest)
}

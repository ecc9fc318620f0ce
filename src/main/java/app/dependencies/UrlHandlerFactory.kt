package app.dependencies

/**
 * Handles a URL that a content page's message asks the app to open (the container's
 * ContentMessageHandler); false when it is not one it handles.
 */
fun interface UrlHandlerFactory {
    fun handle(url: String): Boolean
}

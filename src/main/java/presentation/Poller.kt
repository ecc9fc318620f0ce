package presentation

import app.content.ContentRequest

/**
 * A content presenter under the name the container's Java providers (RequestHandler, EventHandler)
 * reference its `show` with: navigation.Poller, the modal one; the locate-site prompt's shows in the tabs.
 */
fun interface Poller {
    fun show(request: ContentRequest)
}

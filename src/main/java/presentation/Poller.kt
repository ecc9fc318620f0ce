package presentation

import app.content.ContentRequest

/**
 * The modal content presenter under the name the container's Java providers (RequestHandler,
 * EventHandler) reference its `show` with; navigation.Poller is the one implementation.
 */
interface Poller {
    fun show(request: ContentRequest)
}

package handler

import app.content.ContentRequest
import app.request.CookieHeaders
import result.ContentResult
import result.UnhandledReason

/**
 * A chain of handlers: the first that takes a request handles it; an [ContentResult.Unhandled]
 * answer passes the request on to the next one that takes it. Also named
 * `handlers.chain.CompositeRequestHandler` and (built from a list) `requesthandler.ContentRequestHandler`.
 */
open class CompositeContentRequestHandler(
    @JvmField val handlers: List<ContentRequestHandler>,
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        handlers.any { it.canHandle(contentRequest) }

    override fun handle(contentRequest: ContentRequest): ContentResult {
        CookieHeaders.record(this, contentRequest)
        var request = contentRequest
        for (handler in handlers) {
            if (!handler.canHandle(request)) continue
            val result = handler.handle(request)
            if (result is ContentResult.Unhandled) {
                request = result.request
                continue
            }
            return result
        }
        return ContentResult.Unhandled(request, UnhandledReason.NoHandler)
    }

    override fun toString(): String = "CompositeContentRequestHandler(${handlers.size} handlers)"
}

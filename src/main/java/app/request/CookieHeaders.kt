package app.request

import app.content.ContentRequest
import timber.log.Timber

/**
 * The log line each content-request handler writes when it handles a request (R8 moved it out of
 * the handlers). Also imported as `network.CookieHeaders` and `support.CookieHeaders`;
 * `handling.onHandleContentRequest` is its Kotlin form.
 */
object CookieHeaders {
    @JvmStatic
    fun record(handler: Any, contentRequest: ContentRequest) {
        Timber.d("handleContentRequest: %s %s", handler.javaClass.simpleName, contentRequest)
    }

    @JvmStatic
    fun onHandle(handler: Any, contentRequest: ContentRequest) = record(handler, contentRequest)

    @JvmStatic
    fun addHeaders(handler: Any, contentRequest: ContentRequest) = record(handler, contentRequest)
}

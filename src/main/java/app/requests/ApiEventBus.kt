package app.requests

import app.content.ContentRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import renvitro.ContentUrl

/**
 * What the API layer asks the app to do with content: [contentRequests] are pages to show (a login
 * page, a page a response names; the container's ContentRequestRouter shows them), [loginRedirects]
 * are URLs that must go through the login (the login redirect handler follows them). Both buffer
 * a few events so a non-suspending sender does not lose one while the collector is busy.
 */
class ApiEventBus {
    val contentRequests = MutableSharedFlow<ContentRequest>(extraBufferCapacity = 16)

    val loginRedirects = MutableSharedFlow<ContentUrl>(extraBufferCapacity = 16)

    /** Asks for [request] to be shown; false when the buffer is full and it was dropped. */
    fun requestContent(request: ContentRequest): Boolean = contentRequests.tryEmit(request)

    /** Asks for [url] to go through the login; false when the buffer is full and it was dropped. */
    fun redirectToLogin(url: ContentUrl): Boolean = loginRedirects.tryEmit(url)
}

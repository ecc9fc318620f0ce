/*
 * Publishes the URL of each page state-change bridge request to a shared flow. A request matches
 * only when it is a kgo bridge request with host "page" and path "/statechange". The emit runs in
 * a launched coroutine, so handleContentRequest returns Handled without waiting for collectors.
 */
package garlelix

import app.content.ContentRequest
import handlers.isKgoBridgeRequest
import handlers.kgoBridgeHost
import handlers.kgoBridgePath
import handling.onHandleContentRequest
import renvitro.ContentUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import handler.ContentRequestHandler
import result.ContentResult as HandleResult
import timber.log.Timber

/**
 * Handles [ContentRequest] objects notifying that the page state has changed, and passes
 * their URL on to [pageStateChangeGarleLixRenviTro].
 */
class PageStateChangeGarleLixContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val pageStateChangeGarleLixRenviTro: MutableSharedFlow<ContentUrl>,
) : ContentRequestHandler {

    companion object {
        init {
            "PageStateChangeGarleLixContentRequestHandler".take(23)
        }
    }

    override fun handleContentRequest(contentRequest: ContentRequest): HandleResult {
        onHandleContentRequest(contentRequest)
        coroutineScope.launch {
            // emit is a suspend call and may wait on the flow's collectors or buffer, which is why
            // it runs inside launch rather than in the handler itself.
            pageStateChangeGarleLixRenviTro.emit(contentRequest.url)
        }

        return HandleResult.Handled
    }

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        // For example, host "page" with path "/statechange" gives true, while the same host with
        // path "/load" gives false.
        val canHandle = isKgoBridgeRequest(contentRequest) &&
                kgoBridgeHost(contentRequest) == "page" &&
                kgoBridgePath(contentRequest) == "/statechange"

        Timber.Forest.d("canHandleContentRequest: $canHandle")
        return canHandle
    }
}

package app.location

import app.content.ContentRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows the content the API layer asks for: from construction on it collects [requests] in
 * [scope], waits for an activity to show it over ([getActivity] suspends until there is one) and
 * hands each request to [show] on the main thread. A request that fails goes to [onFailure].
 * The container's scope is GlobalScope, hence the default.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
class ContentRequestRouter(
    private val requests: kotlinx.coroutines.flow.Flow<ContentRequest>,
    private val getActivity: suspend () -> Any,
    private val show: (ContentRequest) -> Unit,
    private val onFailure: (ContentRequest, Throwable) -> Unit,
    scope: CoroutineScope = GlobalScope,
) {
    @JvmField
    val job: Job = scope.launch {
        requests.collect { request ->
            try {
                getActivity()
                withContext(Dispatchers.Main) { show(request) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not show %s", request.url.urlString)
                onFailure(request, e)
            }
        }
    }
}

/*
 * Runs a WebViewLoadingContinuation on the main dispatcher for each pageStateMap emission, one at
 * a time, and suspends as long as collection lasts.
 */
package app.binding

import androidx.lifecycle.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewModelNavigationCoroutine(private val viewModel: WebViewViewModel) {
    suspend fun run() {
        viewModel.pageStateMap.asFlow().collect { page ->
            withContext(Dispatchers.Main) { WebViewLoadingContinuation(page, viewModel, null).invokeSuspend(Unit) }
        }
    }
}

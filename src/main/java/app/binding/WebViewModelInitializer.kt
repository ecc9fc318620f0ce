/*
 * Mirrors a view model's LiveData into a callback and into WebViewState: start launches two
 * independent collectors in the receiver scope, and both keep running until that scope is
 * cancelled.
 */
package app.binding

import androidx.lifecycle.asFlow
import app.pipeline.ContentCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewModelInitializer(
    private val viewModel: WebViewViewModel,
    private val urlFilter: (ContentCache) -> Boolean,
    private val target: ContentCache,
    private val titleCallback: suspend (String) -> Unit,
    private val state: WebViewState
) {

    fun CoroutineScope.start() {
        launch {
            viewModel.mergedState.asFlow().collect { url ->
                if (urlFilter(target)) {
                    titleCallback(url)
                }
            }
        }

        launch {
            viewModel.derivedState.asFlow().collect { derived ->
                state.title.value = derived.title
                state.url.value = derived.url
                state.navigation.value = derived.webViewNavigation
            }
        }
    }
}

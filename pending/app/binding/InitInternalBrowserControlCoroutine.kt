/*
 * Collects the content handler's state events and applies each one to the current page view, or to
 * NoPageView when the view model has none yet; Ready instead passes the page-state URL to
 * onNavigate.
 */
package app.binding

import app.web.NoPageView

private class InitInternalBrowserControlCoroutine(
    private val holder: ContentHandler,
    private val viewModel: WebViewViewModel,
    private val callbacks: ContentDependencies
) {
    suspend operator fun invoke() {
        holder.events.collect { state ->
            val pageView = viewModel.derivedState.value ?: NoPageView
            when (state) {
                ContentHandler.State.Loading -> pageView.showLoading()
                ContentHandler.State.Error -> pageView.showError()
                ContentHandler.State.Ready ->
                    viewModel.pageStateMap.value?.url?.let { callbacks.onNavigate(it) }
                ContentHandler.State.Inactive -> pageView.hide()
            }
        }
    }
}

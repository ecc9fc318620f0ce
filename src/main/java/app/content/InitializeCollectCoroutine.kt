package app.content

import androidx.lifecycle.asFlow
import app.binding.ScrollToTopJob
import flow.FlowTransform
import flowutil.FlowHelper
import kotlinx.coroutines.launch

/**
 * Handles a tap on the tab that is already selected.
 */
class InitializeCollectCoroutine(
    private val initializer: MultiContentPresenter
) {
    suspend fun run() {
        val observable = initializer.contentTabBottomNavigationViewModel.reselectedTab
        val flow = observable.asFlow()
        val delayedFlow = FlowHelper.delayed(flow, 0)
        val transformedFlow = delayedFlow
        FlowHelper.collect(
            transformedFlow,
            { integerPair ->
                // A page scrolled down scrolls to the top; at its top the tab is activated again
                val webView = initializer.contentStore.current()
                // A null progress value counts as at the top, so the tab is activated again instead
                // of scrolling.
                if (webView != null && webView.progressVisible.value == false) {
                    webView.scope.launch {
                        ScrollToTopJob(webView).run()
                    }
                } else {
                    val pipeline = initializer.contentPipeline
                    val index = integerPair.index
                    pipeline.activePipelineFlow.launch {
                        // The true flag marks this as a reselection.
                        UpdateActiveIndexCoroutine(pipeline, index, true).run()
                    }
                }
            }
        )
    }
}

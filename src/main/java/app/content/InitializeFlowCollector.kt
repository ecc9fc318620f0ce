/*
 * Collects the bottom navigation's selected tab as a flow and, for each emitted index, launches an
 * UpdateActiveIndexCoroutine in the content pipeline's active flow.
 */
package app.content

import androidx.lifecycle.asFlow
import flow.FlowOperator
import flow.FlowTransform
import flowutil.FlowHelper
import kotlinx.coroutines.launch

class InitializeFlowCollector(
    private val initializer: MultiContentPresenter
) {
    suspend fun run() {
        val observable = initializer.contentTabBottomNavigationViewModel.selectedTab
        val flow = observable.asFlow()
        val transformedFlow = flow
        FlowHelper.collect(
            transformedFlow,
            { index ->
                val pipeline = initializer.contentPipeline
                pipeline.activePipelineFlow.launch {
                    // The false flag marks a plain selection; the reselect handler in
                    // InitializeCollectCoroutine passes true to this same coroutine.
                    UpdateActiveIndexCoroutine(pipeline, index, false).run()
                }
            }
        )
    }
}

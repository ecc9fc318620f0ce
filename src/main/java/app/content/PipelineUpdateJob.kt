package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows a new pipeline state in the tabbed content: one tab per pipeline (its view model) with the
 * active pipeline's tab selected. The live data are set on the main thread.
 */
internal fun CoroutineScope.pipelineUpdateJob(owner: ContentPipelineController, value: PipelineState) {
    launch(Dispatchers.Main.immediate) {
        val tabbedContent = owner.tabbedContentViewModel
        tabbedContent.tabsLiveData.value = value.pipelines.map { it.viewModel }
        // Index -1 (no pipeline yet) leaves the selection as it was.
        if (value.activePipelineIndex >= 0) {
            tabbedContent.indexLiveData.value = value.activePipelineIndex
        }
    }
}

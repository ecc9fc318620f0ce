/*
 * Switches to the first pipeline, then republishes the toolbar item of every other pipeline in the
 * state read after that switch.
 */
package app.content

class RefreshAllCoroutine(
    private val controller: PipelineContentController
) {
    suspend fun run() {
        controller.switchToPipeline(0, true, true)
        val pipelineContentState = controller.pipelineState.value
        var i = 0
        for (entry in pipelineContentState.pipelines) {
            // The active index is reread on each pass, so it reflects the switch above.
            if (i != controller.pipelineState.value.activePipelineIndex) {
                controller.publishToolbarItem(entry, true)
            }
            i++
        }
    }
}

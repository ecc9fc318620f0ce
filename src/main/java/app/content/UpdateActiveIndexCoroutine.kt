/*
 * Switches the controller to the pipeline at index, passing refreshFirst on and false as the last
 * flag.
 */
package app.content

class UpdateActiveIndexCoroutine(
    private val controller: PipelineContentController,
    private val index: Int,
    private val refreshFirst: Boolean
) {
    suspend fun run() {
        controller.switchToPipeline(index, refreshFirst, false)
    }
}

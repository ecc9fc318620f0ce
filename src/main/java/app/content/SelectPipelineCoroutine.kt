package app.content

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shows pipeline [index] of [controller]; when it is already on screen, [restart] restarts it at
 * its home (launched by the controller from Java).
 */
class SelectPipelineCoroutine(
    private val controller: PipelineContentController,
    private val index: Int,
    private val restart: Boolean,
) : suspend (CoroutineScope) -> Unit {
    constructor(controller: PipelineContentController, index: Int, restart: Boolean, continuation: Continuation<*>?) :
        this(controller, index, restart)

    override suspend fun invoke(scope: CoroutineScope) {
        controller.switchToPipeline(index, restart, false)
    }
}

/** Shows pipeline [index]; [restart] restarts it when it is already on screen ([force]: even at its home). */
suspend fun PipelineContentController.switchToPipeline(index: Int, restart: Boolean, force: Boolean) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        PipelineContentController.selectPipeline(this, index, restart, force, continuation)
    }
}

/** Replaces the pipelines (closing the old ones), shows the first and starts each at its home. */
suspend fun PipelineContentController.setPipelines(pipelines: List<app.pipeline.ContentCache>) {
    val old = pipelineState.value.pipelines
    old.filter { it !in pipelines }.forEach { it.close() }
    stateUpdates.emit(PipelineState(pipelines, if (pipelines.isEmpty()) -1 else 0))
    pipelines.filter { it.stackDepth.value == 0 }.forEach { it.restartAtHome() }
}

/** Sends every pipeline back to its home and shows the first. */
suspend fun PipelineContentController.refreshAllToRootContent() {
    val pipelines = pipelineState.value.pipelines
    if (pipelines.isNotEmpty()) switchToPipeline(0, false, false)
    pipelines.forEach { PipelineContentController.restartPipeline(it, true) }
}

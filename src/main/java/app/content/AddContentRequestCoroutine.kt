package app.content

import kotlinx.coroutines.flow.first

class AddContentRequestCoroutine(
    private val controller: PipelineContentController,
    private val index: Int,
    private val shouldPrefetch: Boolean,
    private val request: ContentRequest
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form RequestHandler (Java) launches it in; the continuation is taken and ignored. */
    constructor(
        controller: PipelineContentController,
        index: Int,
        shouldPrefetch: Boolean,
        request: ContentRequest,
        @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(controller, index, shouldPrefetch, request)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Suspends until at least one pipeline exists; an index past the end then returns without
        // adding anything.
        val pipelineContentState = controller.pipelineState.first { it.pipelines.isNotEmpty() }
        // A request made while no pipeline existed (index -1, a deep link at start) goes to the one shown.
        val entry = pipelineContentState.pipelines.getOrNull(if (index < 0) pipelineContentState.activePipelineIndex else index) ?: return
        if (shouldPrefetch || index < 0) {
            // When prefetching, waits until the cache has loaded at least one entry, so the origin
            // search below sees data; a request from before the pipelines lands above their first page.
            entry.cache.loadedCount.first { it > 0 }
        }
        val pipeline = entry.pipeline
        var newRequest = request
        if (request.sourceOption != null) {
            val matcher = (request.sourceOption as? ContentRequestSourceOption.Matching)?.matcher
            if (matcher != null) {
                // Attach the most recent matching request of this pipeline as the origin
                val origin = entry.cache.requests.value.lastOrNull { matcher(request, it) }
                if (origin != null) {
                    newRequest = request.copy(origin = origin)
                }
            }
        }
        pipeline.add(newRequest)
    }
}

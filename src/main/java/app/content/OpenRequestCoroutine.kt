package app.content

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Opens a request in pipeline [index] of [controller] (launched by the controller from Java). */
class OpenRequestCoroutine(
    private val controller: PipelineContentController,
    private val index: Int,
    private val shouldPrefetch: Boolean,
    private val request: ContentRequest,
) : suspend (CoroutineScope) -> Unit {
    constructor(
        controller: PipelineContentController,
        index: Int,
        shouldPrefetch: Boolean,
        request: ContentRequest,
        continuation: Continuation<*>?,
    ) : this(controller, index, shouldPrefetch, request)

    override suspend fun invoke(scope: CoroutineScope) {
        AddContentRequestCoroutine(controller, index, shouldPrefetch, request).run()
    }
}

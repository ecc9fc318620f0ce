package stack

import app.content.ContentRequestRunner
import app.pipeline.ContentCache
import app.pipeline.ContentRequestPipelineCreator
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope

/**
 * The pipeline creator as the container's Java providers build it (MainComponentProvider and
 * AppActionProvider kind 0): [scope], the shared [runner] and the container's handler chain
 * ([handlerFactory], RequestHandler kind 0 / EventHandler kind 1) go to [ContentRequestPipelineCreator].
 * [createContentStack] (the container's `createContentStack` reference) and [callbacks] (the toolbar
 * or message callback of the old stack factory) are taken and ignored: the creator builds each
 * pipeline itself, and the pipelines report through their runner.
 */
class ContentStackFactory(
    scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") createContentStack: Function2<*, *, *>?,
    handlerFactory: (ContentCache) -> ContentRequestHandler?,
    runner: ContentRequestRunner,
    @Suppress("UNUSED_PARAMETER") callbacks: Any?,
) : ContentRequestPipelineCreator(scope, runner, handlerFactory)

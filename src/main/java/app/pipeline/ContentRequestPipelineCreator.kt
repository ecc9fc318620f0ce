package app.pipeline

import app.content.ContentRequestRunner
import app.contentkind.ContentSourceKind
import app.module.ModuleInfo
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a tab's pipeline: its module (tab id and what it shows), its scope, the shared
 * [ContentRequestRunner] and its own handler chain from [handlerFactory] (the container's
 * `createContentRequestHandler`). Also imported as `stack.ContentStackFactory`.
 */
open class ContentRequestPipelineCreator @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val runner: ContentRequestRunner,
    private val handlerFactory: (ContentCache) -> ContentRequestHandler? = { null },
) {
    fun create(kind: ContentSourceKind, tabId: String): ContentCache {
        val pipeline = ContentCache(ModuleInfo(tabId, kind), scope, runner)
        pipeline.handler = handlerFactory(pipeline)
        return pipeline
    }

    /** A pipeline for [url] (a single-page app), or null when the URL is not one the app can show. */
    fun create(url: String?, tabId: String): ContentCache? = ContentSourceKind.from(url)?.let { create(it, tabId) }
}

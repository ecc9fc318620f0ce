package content

import app.content.ContentRequest
import app.content.PipelineContentController
import app.pipeline.ContentCache

/**
 * The content the user went through in the tab on screen: the requests its pipeline holds, oldest
 * first (what back returns to), read from the tabs' controller each time.
 */
class ContentHistory(private val controller: () -> PipelineContentController) {
    private val activePipeline: ContentCache?
        get() = controller().activePipeline

    /** The requests of the tab on screen, the shown one last. */
    val entries: List<ContentRequest>
        get() = activePipeline?.requests?.value.orEmpty()

    /** The request shown now, or null before the tab loaded anything. */
    val current: ContentRequest?
        get() = activePipeline?.current?.value?.request ?: entries.lastOrNull()

    /** Whether back has an earlier page of this tab to return to. */
    fun canGoBack(): Boolean = entries.size > 1

    /** Whether [url] is on the tab's history. */
    fun contains(url: String): Boolean = entries.any { it.url.urlString == url }
}

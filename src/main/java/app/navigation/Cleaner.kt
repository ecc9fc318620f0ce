package app.navigation

import app.content.ContentSource
import app.pipeline.ContentCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import stack.ContentEntry

/**
 * The navigation of one tab's pipeline (an app.pipeline.ContentCache, the content stack) as
 * LogoutRequestBuilder reads it, taken when this is made (MenuProvider kind 2 makes one per call):
 * [stateFlow] holds the content on screen, [navigationTree] the stack's levels, bottom first.
 */
class Cleaner(pipeline: ContentCache) {
    @JvmField
    val stateFlow: StateFlow<NavigationState?> =
        MutableStateFlow(pipeline.current.value?.let { NavigationState(EntrySource(it)) })

    @JvmField
    val navigationTree = NavigationTree(pipeline.stack.value.map { EntrySource(it) })

    /** The stack's levels as content sources (each one's source is its request's URL). */
    class NavigationTree(levels: List<ContentSource>) {
        @JvmField
        val items: StateFlow<List<ContentSource>> = MutableStateFlow(levels)
    }

    /** One stack level as a content source: its request's URL, no handler of its own. */
    private class EntrySource(entry: ContentEntry) : ContentSource(entry.request.url, null)
}

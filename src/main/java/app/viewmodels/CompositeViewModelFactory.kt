package app.viewmodels

import stack.ContentRequestViewModel
import kotlin.coroutines.Continuation

/**
 * Builds the view model of a content request: each creator is asked in turn, and the first that
 * answers non-null wins; null when none does.
 */
class CompositeViewModelFactory(private val creators: List<suspend (ContentRequestViewModel) -> Any?>) {
    /** The Java form `new CompositeViewModelFactory(new Function2[]{...}, null)`: the creators as compiled suspend functions; the marker is ignored. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    constructor(creators: Array<out Function2<ContentRequestViewModel, Continuation<Any?>, Any?>>, marker: Any?) :
        this(creators.map { it as suspend (ContentRequestViewModel) -> Any? })

    suspend fun create(contentRequestViewModel: ContentRequestViewModel): Any? {
        for (creator in creators) {
            creator(contentRequestViewModel)?.let { return it }
        }
        return null
    }
}

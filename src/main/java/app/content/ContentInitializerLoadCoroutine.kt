/*
 * Publishes a toolbar state on the main dispatcher, replacing the whole states list with a
 * one-element list holding only that state.
 */
package app.content

import app.model.toolbar.ToolbarState
import app.model.toolbar.ToolbarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine generated from `ContentInitializer::initialize`.
 */
class ContentInitializerLoadCoroutine(
    val model: ToolbarViewModel,
) {
    suspend operator fun invoke(input: ToolbarState) {
        withContext(Dispatchers.Main) {
            model.states.value = listOf(input)
        }
    }
}

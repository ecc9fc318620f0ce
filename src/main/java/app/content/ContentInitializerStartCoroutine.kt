/*
 * Watches the content pipeline's state and, on each new non-null value, dismisses and clears the
 * presenter's active modal.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Coroutine generated from `ContentInitializer::initialize`.
 */
class ContentInitializerStartCoroutine(
    val initializer: ContentInitializer,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Nulls are dropped before duplicates are collapsed, so the sequence A, null, A becomes A,
        // A and then A, and triggers only one dismissal.
        val updates = initializer.contentPipeline.state.filterNotNull().distinctUntilChanged()
        updates.collectLatest { _ ->
            // Dismisses the active modal on every emission
            val presenter = initializer.modalPresenter
            presenter.activeModal?.dismiss()
            presenter.activeModal = null
        }
    }
}

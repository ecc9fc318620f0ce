package app.content

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine generated from `ContentInitializer::initialize`.
 */
class ContentInitializerStartCoroutine(
    val initializer: ContentInitializer,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val updates = O4.r_2(O4.L_2(initializer.contentState.updates, 0), 0)
        J4.i_2.k(updates) { _ ->
            // Dismisses the active modal on every emission
            val presenter = initializer.modalPresenter
            // The modal is dismissed before the reference is cleared; activeModal is null
            // afterwards even if nothing was showing.
            presenter.activeModal?.R()
            presenter.activeModal = null
        }
    }
}

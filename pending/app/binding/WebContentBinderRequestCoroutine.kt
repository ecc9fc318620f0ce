package app.binding

import app.binding.databinding.InternalBrowserBinding
import app.binding.factory.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Binds the view model's handler into the internal browser view, picking the factory by the
 * handler's runtime class.
 */
private class WebContentBinderRequestCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: InternalBrowserBinding
) {
    suspend operator fun invoke() {
        coroutineScope {
            val binderMap = binder.serviceLazy.value
            val handler = viewModel.handler
            val factory = binderMap.factories[handler.javaClass]
                ?: throw Exception("Unhandled ViewModel type: ${handler::class.java}, actual ViewModel: $handler")

            @Suppress("UNCHECKED_CAST")
            val binder = factory() as ViewBinder<InternalBrowserBinding>
            // Uses the stored outer scope, not this block's, so bound work is tied to that scope's
            // lifetime.
            binder.bind(scope, binding, viewModel.handler)
        }
    }
}

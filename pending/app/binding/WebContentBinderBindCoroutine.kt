package app.binding

import app.binding.databinding.WebContentBinding
import app.binding.factory.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Binds the host view model into the web content view, using a factory chosen by the host's
 * runtime class.
 */
private class WebContentBinderBindCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: WebContentBinding
    ) {
    suspend operator fun invoke() {
        // Waits for this block, but the binder is handed the outer scope, so its coroutines can
        // outlive this call.
        coroutineScope {
            val binderMap = binder.serviceLazy.value
            val host = viewModel.host
            val factory = binderMap.factories[host.javaClass]
                ?: throw Exception("Unhandled ViewModel type: ${host::class.java}, actual ViewModel: $host")

            @Suppress("UNCHECKED_CAST")
            val binder = factory() as ViewBinder<WebContentBinding>
            binder.bind(scope, binding, viewModel.host)
        }
    }
}

/*
 * Binds the internal-browser control handler of a WebContentViewModel into its control-bar
 * binding. The binder is created by the factory registered for the handler's runtime class.
 * launchControlsBinding runs this in a new coroutine in the given scope.
 */
package app.binding

import welbemex.kurogo.databinding.InternalBrowserBinding
import androidx.lifecycle.ViewModel
import app.binding.factory.BinderMap
import kotlinx.coroutines.launch
import app.binding.factory.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private class WebContentBinderRequestCoroutine(
    private val binder: WebPageContainerBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: InternalBrowserBinding
) {
    suspend operator fun invoke() {
        coroutineScope {
            val binderMap = (binder.serviceLazy as Lazy<*>).value as BinderMap
            val handler = viewModel.handler
            // The key is the handler's exact class; an unregistered class makes the launched
            // coroutine fail.
            val factory = binderMap.binders[handler.javaClass]
                ?: throw Exception("Unhandled ViewModel type: ${handler::class.java}, actual ViewModel: $handler")

            @Suppress("UNCHECKED_CAST")
            val binder = factory() as ViewBinder<InternalBrowserBinding, ViewModel>
            // Passing the outer scope ties the binder's work to the caller's scope, so it is not
            // awaited here.
            binder.bind(scope, binding, viewModel.handler)
        }
    }
}

/** Binds the browser controls of [viewModel] into their inflated bar. */
fun launchControlsBinding(
    binder: WebPageContainerBinder,
    viewModel: WebContentViewModel,
    scope: CoroutineScope,
    binding: InternalBrowserBinding,
) {
    scope.launch { WebContentBinderRequestCoroutine(binder, viewModel, scope, binding)() }
}

/*
 * Binds the host page view model of a WebContentViewModel into its WebView binding. The binder is
 * created by the factory registered for the host's runtime class. launchHostBinding starts this
 * work as a new coroutine in the given scope.
 */
package app.binding

import welbemex.kurogo.databinding.WebViewBinding as WebContentBinding
import androidx.lifecycle.ViewModel
import app.binding.factory.BinderMap
import kotlinx.coroutines.launch
import app.binding.factory.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private class WebContentBinderBindCoroutine(
    private val binder: WebPageContainerBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: WebContentBinding
    ) {
    suspend operator fun invoke() {
        coroutineScope {
            val binderMap = (binder.serviceLazy as Lazy<*>).value as BinderMap
            val host = viewModel.host
            // A host class with no entry makes the launched coroutine fail with this exception.
            val factory = binderMap.binders[host.javaClass]
                ?: throw Exception("Unhandled ViewModel type: ${host::class.java}, actual ViewModel: $host")

            @Suppress("UNCHECKED_CAST")
            val binder = factory() as ViewBinder<WebContentBinding, ViewModel>
            // bind gets the outer scope rather than this coroutineScope receiver, so work it
            // launches belongs to the caller's scope and is not awaited here.
            binder.bind(scope, binding, viewModel.host)
        }
    }
}

/** Binds the page view model (the host) of [viewModel] into its inflated WebView. */
fun launchHostBinding(
    binder: WebPageContainerBinder,
    viewModel: WebContentViewModel,
    scope: CoroutineScope,
    binding: WebContentBinding,
) {
    scope.launch { WebContentBinderBindCoroutine(binder, viewModel, scope, binding)() }
}

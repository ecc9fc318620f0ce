/*
 * Observes a live-data stream of content view models and binds each emitted one into the content
 * container. For each emission, one registry keyed by the runtime class supplies the layout
 * inflater and a second supplies the view binder. When the first registry has no inflater, web
 * content view models fall back to a fixed web layout, and any other type throws
 * UnsupportedOperationException.
 */
package app.binding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import app.binding.factory.observeLiveDataChanges
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import welbemex.kurogo.databinding.ContentBinding
import welbemex.kurogo.databinding.WebContentViewModelBinding

class ContentBindCollector(
    private val binder: StateHolderViewModel,
    private val args: ToolbarViewModelBinder,
    private val binding: ContentBinding
) : suspend (CoroutineScope) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binder: StateHolderViewModel, args: ToolbarViewModelBinder, binding: ContentBinding, continuation: Continuation<*>?) : this(binder, args, binding)

    override suspend fun invoke(scope: CoroutineScope) = bind(scope)

    /**
     * This function does not suspend; it hands the scope to the observer helper, and all
     * per-emission inflation and binding happens inside the observer callback.
     */
    fun bind(scope: CoroutineScope) {
        binder.liveData.observeLiveDataChanges(scope) { viewModel ->
            // A closed pipeline (an old tab of a site switch) shows nothing: no view model to bind.
            viewModel ?: return@observeLiveDataChanges
            // The result is null when this class has no entry in the inflater registry, which
            // sends control to the web-content or unsupported branches below.
            val bindingInflater = args.holderLazy.value.binders[viewModel::class.java]?.invoke()

            if (bindingInflater != null) {
                val subViewBinding = binding.container.inflateBinding(bindingInflater, 6)

                val binderFactory = args.binderMapLazy.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
                // The cast is unchecked at runtime, so a registry entry whose binder expects a
                // different binding or view model type fails only inside bind.
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory.invoke() as ViewBinder<ViewBinding, ViewModel>
                // Waits for all work the view binder launches for this emission before the
                // callback returns; a failing child cancels its siblings and propagates out of the
                // callback.
                coroutineScope {
                    viewBinder.bind(this, subViewBinding, viewModel)
                }
            } else if (viewModel is WebContentViewModel) {
                val subViewBinding = binding.container.inflateBinding(WebContentViewModelBinding::inflate, 6)

                val binderFactory = args.binderMapLazy.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory.invoke() as ViewBinder<ViewBinding, WebContentViewModel>
                coroutineScope {
                    viewBinder.bind(this, subViewBinding, viewModel)
                }
            } else {
                // Reached for any non-null view model that has no inflater entry and is not a
                // WebContentViewModel.
                throw UnsupportedOperationException()
            }
        }
    }
}

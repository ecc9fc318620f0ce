/*
 * Binds an optional toolbar view model into the screen's toolbar container. Null empties the
 * container; otherwise a toolbar sub-binding is inflated and bound by the view binder that the
 * registry holds for the view model's class. Instances act as suspend callbacks fed untyped
 * values.
 */
package app.binding

import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import app.model.toolbar.ToolbarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import welbemex.kurogo.databinding.ScreenBinding
import welbemex.kurogo.databinding.ToolbarViewModel2Binding

class ToolbarBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, continuation: Continuation<*>?) : this(binding, binder)

    /**
     * Null passes the nullable cast and clears the container; a value of any other type throws
     * ClassCastException.
     */
    override suspend fun invoke(value: Any?) = bind(value as ToolbarViewModel?)

    suspend fun bind(viewModel: ToolbarViewModel?) {
        if (viewModel == null) {
            binding.toolbarContainer.removeAllViews()
        } else {
            val subViewBinding = binding.toolbarContainer.inflateBinding(ToolbarViewModel2Binding::inflate, 6)
            // bind returns only after all coroutines started by the view binder in this scope
            // complete, and a failure in one cancels the rest.
            coroutineScope {
                val binderFactory = binder.lazyDependency.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory.invoke() as ViewBinder<ToolbarViewModel2Binding, ToolbarViewModel>
                viewBinder.bind(this, subViewBinding, viewModel)
            }
        }
    }
}

package app.binding.factory

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Creates the view binder for a view model from the [BinderMap].
 */
class BinderFactory(private val binderMap: BinderMap) {
    /** The binder suppliers by view-model class (the binder map's). */
    val binders: Map<Class<out ViewModel>, () -> Any>
        get() = binderMap.binders

    /** The binder registered for [viewModel]'s runtime class, typed for binding [B]. */
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel, B : ViewBinding> create(viewModel: VM): ViewBinder<B, VM> =
        binderMap.binderFor(viewModel) as ViewBinder<B, VM>
}

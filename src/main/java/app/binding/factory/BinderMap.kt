package app.binding.factory

import androidx.lifecycle.ViewModel

/**
 * Registry of view binders: each view-model class maps to a supplier that builds its [ViewBinder].
 * Also resolved from Koin as the binder component of the screen binder.
 */
class BinderMap {
    @JvmField
    val binders: MutableMap<Class<out ViewModel>, () -> Any> = LinkedHashMap()

    /** [binders] under the name the tab and list binders read it by. */
    val factories: MutableMap<Class<out ViewModel>, () -> Any>
        get() = binders

    /** The binder registered for the runtime class of [viewModel]; fails for an unregistered class. */
    fun binderFor(viewModel: ViewModel): ViewBinder<*, *> {
        val supplier = binders[viewModel.javaClass]
            ?: throw Exception("Unhandled ViewModel type: ${viewModel.javaClass}, actual ViewModel: $viewModel")
        return supplier() as ViewBinder<*, *>
    }
}

/*
 * Binds an optional bottom-navigation view model into the screen's bottom-nav container. Null
 * clears the container; otherwise a fresh sub-binding is inflated and handed to the view binder
 * that the registry keeps for the view model's runtime class. Instances serve as suspend callbacks
 * that receive untyped values.
 */
package app.binding

import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import app.model.bottomnav.BottomNavViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import welbemex.kurogo.databinding.BottomNavigationViewModelBinding
import welbemex.kurogo.databinding.ScreenBinding

class BottomNavBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, continuation: Continuation<*>?) : this(binding, binder)

    /**
     * The cast lets null through, but any other value that is not a BottomNavViewModel throws
     * ClassCastException before binding starts.
     */
    override suspend fun invoke(value: Any?) = bind(value as BottomNavViewModel?)

    suspend fun bind(viewModel: BottomNavViewModel?) {
        if (viewModel == null) {
            binding.bottomNavContainer.removeAllViews()
        } else {
            val subViewBinding = binding.bottomNavContainer.inflateBinding(BottomNavigationViewModelBinding::inflate, 6)
            // coroutineScope keeps bind suspended until every coroutine the view binder launches
            // here has finished; a failing child cancels the others and its error is rethrown from
            // bind.
            coroutineScope {
                // Lookup is keyed by the view model's runtime class; with no entry, the exception
                // names both the class and the instance.
                val binderFactory = binder.lazyDependency.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory.invoke() as ViewBinder<BottomNavigationViewModelBinding, BottomNavViewModel>
                viewBinder.bind(this, subViewBinding, viewModel)
            }
        }
    }
}

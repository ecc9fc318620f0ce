package app.binding.factory

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

/**
 * Binds a view model's flows and LiveData to the views of a view binding, for as long as the given
 * coroutine scope lives.
 */
interface ViewBinder<B : ViewBinding, VM : ViewModel> : KoinComponent {
    fun bind(coroutineScope: CoroutineScope, binding: B, viewModel: VM)
}

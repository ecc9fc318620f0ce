/*
 * Rebinds the tabbed container whenever a new view model arrives. A StateHolderViewModel gets a
 * freshly inflated content binding and a binder made by the factory registered for its exact
 * class. The Any? overload casts its argument so the class can be used as a plain suspend
 * function. A null view model leaves the container empty.
 */
package app.binding

import androidx.lifecycle.ViewModel
import app.binding.databinding.ContentViewModelBinding
import app.binding.databinding.TabbedContentBinding
import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope

class TabbedBinderBindCoroutine(
    private val binding: TabbedContentBinding,
    private val binder: TabbedContentViewModelBinder
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: TabbedContentBinding, binder: TabbedContentViewModelBinder, continuation: Continuation<*>?) : this(binding, binder)

    override suspend fun invoke(value: Any?) = invoke(value as ViewModel?)

    suspend operator fun invoke(viewModel: ViewModel?) {
        // Clearing comes first, so the previous content is dropped even when the new value is
        // null.
        binding.container.removeAllViews()

        when (viewModel) {
            null -> {}
            is StateHolderViewModel -> {
                val contentBinding = binding.container.inflateBinding(ContentViewModelBinding::inflate)
                // Work that bind launches in this scope is awaited here, so invoke returns only
                // after it completes.
                coroutineScope {
                    val binderMap = binder.serviceLazy.value
                    // The lookup uses the runtime class, so a subclass without its own entry is
                    // not matched and this exception is thrown.
                    val factory = binderMap.factories[viewModel.javaClass]
                        ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")

                    @Suppress("UNCHECKED_CAST")
                    val binder = factory() as ViewBinder<ContentViewModelBinding, ViewModel>
                    binder.bind(this@coroutineScope, contentBinding!!, viewModel)
                }
            }
            else -> TODO("In TabbedContentViewModelBinder: unhandled ViewModel type: $viewModel")
        }
    }
}

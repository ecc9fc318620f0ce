package app.binding

import app.binding.factory.BinderMap
import app.binding.factory.ViewBinder
import app.ui.ContentStateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import welbemex.kurogo.databinding.TabbedContentBinding
import welbemex.kurogo.databinding.WebContentViewModelBinding

/**
 * Binds a modal content dialog's content state in its screen's content slot: the content it
 * presents (a web page) replaces the last one in the slot's container.
 */
class ContentStateViewModelBinder : ViewBinder<TabbedContentBinding, ContentStateViewModel> {
    override fun bind(coroutineScope: CoroutineScope, binding: TabbedContentBinding, viewModel: ContentStateViewModel) {
        val binderMap = getKoin().get<BinderMap>()
        coroutineScope.launch {
            viewModel.current.collectLatest { content ->
                bindScreenSlot(binding.container, binderMap, content, WebContentViewModelBinding::inflate)
            }
        }
    }
}

package app.content.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope

/**
 * A row of a [ViewModelAdapter]: the row's binding, where each bind gets a fresh coroutine scope
 * ([supplier]), and the scope of the current bind (cancelled when the row is recycled).
 */
class ViewModelViewHolder<VB : ViewBinding>(
    val binding: VB,
    val supplier: () -> CoroutineScope,
) : RecyclerView.ViewHolder(binding.root) {
    var scope: CoroutineScope? = null
}

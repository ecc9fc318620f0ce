/*
 * Shows a list of view models in a RecyclerView. Each item's exact class picks its config, and the
 * config's layout id is the view type used to inflate a binding. A binder looked up by the same
 * class then binds the item within a fresh coroutine scope stored on the holder.
 */
package app.content.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import errors.MissingConfigException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import app.binding.factory.BinderMap
import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding

class ViewModelAdapter(
  val coroutineScope: CoroutineScope,
  private val binderFactories: BinderMap,
  recyclerItemConfigs: Collection<RecyclerItemConfig<*>>
) : ListAdapter<ViewModel, RecyclerView.ViewHolder>(ViewModelDiffCallback()) {

  /**
   * associateBy keeps the last config when two share a layout id, so views of both kinds are
   * inflated with the later config.
   */
  private val configsByViewType = recyclerItemConfigs.associateBy { it.layoutId }
  /**
   * The key is the exact class, so a subclass of a configured view model finds no entry.
   */
  private val configsByViewModel = recyclerItemConfigs.associateBy { it.viewModelClass }

  override fun getItemViewType(position: Int): Int {
    val viewModel = getItem(position)
    val config = configsByViewModel[viewModel.javaClass]
      ?: throw MissingConfigException("Missing RecyclerItemConfig for $viewModel")
    return config.layoutId
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as ViewModelViewHolder<*>
    val viewModel = getItem(position)
    val viewModelType = viewModel.javaClass
    // Every configured view model class also needs a BinderMap entry, or binding throws here.
    val binderFactory = binderFactories.binders[viewModelType]
      ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: $viewModel")
    // The cast is unchecked, so the binder registered for this class must accept this holder's
    // binding and view model.
    @Suppress("UNCHECKED_CAST")
    val viewBinder = binderFactory() as ViewBinder<ViewBinding, ViewModel>

    // Each bind gets a new child scope; the previous scope is cancelled on rebind and on
    // recycle.
    viewHolder.scope?.cancel()
    val scope = viewHolder.supplier()
    viewHolder.scope = scope
    viewBinder.bind(scope, viewHolder.binding, viewModel)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val config = configsByViewType[viewType]
      ?: throw IllegalStateException("Unhandled viewType: $viewType")

    // Using the adapter scope's Job as parent means cancelling the adapter scope cancels every
    // row, while cancelling one row leaves the adapter running.
    return ViewModelViewHolder(
      binding = parent.inflateBinding(config.inflate, clearParent = false),
      // Each bound item gets its own child scope of the adapter's scope; it is cancelled on recycle.
      supplier = { coroutineScope + Job(coroutineScope.coroutineContext[Job]) }
    )
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    (holder as ViewModelViewHolder<*>).scope?.cancel()
  }

  /** Shows these rows (a new list replaces the old one). */
  fun setItems(items: List<ViewModel>) = submitList(items)

  /** The same as [setItems]. */
  fun setViewModels(viewModels: List<ViewModel>) = submitList(viewModels)

  /**
   * Describes one row kind: its layout, the exact view model class shown with it, and the function
   * that inflates its binding.
   */
  data class RecyclerItemConfig<VB : ViewBinding>(
    @LayoutRes val layoutId: Int,
    val viewModelClass: Class<out ViewModel>,
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
  )
}

package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.binding.factory.BinderFactoryHolder
import app.binding.factory.BinderMap
import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import kotlinx.coroutines.coroutineScope
import org.koin.core.context.GlobalContext
import welbemex.kurogo.databinding.ScreenBinding

/**
 * Shows one view model in a container of the screen: clears the container for null, otherwise
 * inflates the layout registered for the view model's class (or [defaultInflater]) and binds it
 * with the binder registered in the binder map, until the next value arrives.
 */
internal suspend fun bindScreenSlot(
    container: ViewGroup,
    binderMap: BinderMap,
    viewModel: ViewModel?,
    defaultInflater: ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)? = null,
) {
    if (viewModel == null) {
        container.removeAllViews()
        return
    }
    val inflater = GlobalContext.getOrNull()?.getOrNull<BinderFactoryHolder>()?.binders?.get(viewModel.javaClass)?.invoke()
        ?: defaultInflater
        ?: throw Exception("No layout registered for ViewModel type: ${viewModel.javaClass}, actual ViewModel: $viewModel")
    val subViewBinding = container.inflateBinding(inflater)
    coroutineScope {
        @Suppress("UNCHECKED_CAST")
        val viewBinder = binderMap.binderFor(viewModel) as ViewBinder<ViewBinding, ViewModel>
        viewBinder.bind(this, subViewBinding, viewModel)
    }
}

/**
 * Binds the screen's content slot (the tabbed content) into the content frame.
 */
class SplashSourceBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, continuation: kotlin.coroutines.Continuation<*>?) : this(binding, binder)

    override suspend fun invoke(value: Any?) {
        bindScreenSlot(binding.contentFrame, binder.lazyDependency.value, value as ViewModel?) { inflater, parent, attach ->
            welbemex.kurogo.databinding.TabbedContentBinding.inflate(inflater, parent, attach)
        }
    }
}

/**
 * Binds the screen's splash slot (the splash screen type, or none) over the whole screen.
 */
class SplashStateBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, continuation: kotlin.coroutines.Continuation<*>?) : this(binding, binder)

    override suspend fun invoke(value: Any?) {
        binding.splashContainer.visibility = if (value == null) View.GONE else View.VISIBLE
        bindScreenSlot(binding.splashContainer, binder.lazyDependency.value, value as ViewModel?) { inflater, parent, attach ->
            welbemex.kurogo.databinding.SplashBinding.inflate(inflater, parent, attach)
        }
    }
}

/**
 * Binds the screen's navigation-menu slot into its container (shown and hidden by the glass
 * navigation requests of the activity).
 */
class ContentBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, continuation: kotlin.coroutines.Continuation<*>?) : this(binding, binder)

    override suspend fun invoke(value: Any?) {
        bindScreenSlot(binding.navigationMenuContainer, binder.lazyDependency.value, value as ViewModel?) { inflater, parent, attach ->
            welbemex.kurogo.databinding.NavigationMenuBinding.inflate(inflater, parent, attach)
        }
    }
}

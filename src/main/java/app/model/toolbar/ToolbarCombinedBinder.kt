package app.model.toolbar

import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import imaging.PicassoIconTarget
import com.squareup.picasso.Picasso
import kotlin.coroutines.Continuation
import welbemex.kurogo.R
import welbemex.kurogo.databinding.ToolbarBinding

/**
 * Applies a toolbar configuration: the navigation icon for its action (none unless the button is
 * to be shown) and one always-shown action item per toolbar state, with its image and tap action.
 */
class ToolbarCombinedBinder(
    private val binding: ToolbarBinding,
    private val viewModel: ToolbarViewModel,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ToolbarBinding, viewModel: ToolbarViewModel, continuation: Continuation<*>?) : this(binding, viewModel)

    override suspend fun invoke(value: Any?) {
        val configuration = value as ToolbarViewModelBinder.ToolbarConfiguration
        val toolbar = binding.toolbar
        val context = toolbar.context
        val action = configuration.navigationAction
        val icon = when {
            !configuration.showNavigationButton || action == null || action is NoOpActionProvider -> null
            action is LeadingActionProvider -> R.drawable.toolbar_navigation_close
            action is HomeActionProvider -> R.drawable.toolbar_navigation_menu
            else -> R.drawable.toolbar_navigation_back
        }
        toolbar.navigationIcon = icon?.let { AppCompatResources.getDrawable(context, it) }
        configuration.topNavigationBarTheme?.let { colors -> toolbar.navigationIcon?.mutate()?.setTint(colors.titleColor) }

        toolbar.menu.clear()
        configuration.menuItemViewModels.forEachIndexed { index, state ->
            val item = toolbar.menu.add(0, index, index, state.title)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.icon = AppCompatResources.getDrawable(context, state.image.drawableRes)
            item.setOnMenuItemClickListener(MenuItemClickAdapter(ToolbarCallbackHandler(state, 0)))
            state.image.url?.let { url ->
                val target = PicassoIconTarget(ToolbarIconTarget(toolbar, item), toolbar.height)
                // Kept on the toolbar until loaded, so Picasso's weak reference to it stays alive.
                toolbar.setTag(R.id.toolbarIconTarget, target)
                Picasso.get().load(url).into(target)
            }
        }
    }
}

package app.model.bottomnav

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import app.badge.Badge
import app.binding.factory.ItemReselectionsFlow
import app.binding.factory.ItemSelectionsFlow
import app.binding.factory.ViewBinder
import app.binding.factory.collectIn
import app.binding.factory.observeLatest
import app.binding.factory.observeLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import menu.MenuEntry
import viewmodel.BottomNavViewModel
import viewmodel.MenuStyles
import welbemex.kurogo.databinding.BottomNavigationViewModelBinding

/**
 * Binds the bottom navigation: one menu item per entry (title, icon, badge), the selected item,
 * the bar's colours, and the user's selections and reselections back to the entries.
 */
class BottomNavViewModelBinder : ViewBinder<BottomNavigationViewModelBinding, BottomNavViewModel> {
    override fun bind(coroutineScope: CoroutineScope, binding: BottomNavigationViewModelBinding, viewModel: BottomNavViewModel) {
        val view = binding.bottomNavigationView

        viewModel.menuEntries.observeLiveData(coroutineScope) { entries ->
            view.menu.clear()
            entries.forEach { entry -> addItem(view, entry) }
            // Set only when it moves (as below): setting the item that is already checked is a reselection.
            viewModel.selectedIndex.value?.let { index -> if (index in entries.indices && view.selectedItemId != index) view.selectedItemId = index }
        }
        // Only the latest badge source is followed: a new one cancels the previous collection.
        viewModel.menuFlows.observeLiveData(coroutineScope) { badges ->
            badges.asFlow().collect { list -> showBadges(view, list) }
        }
        viewModel.selectedIndex.observeLiveData(coroutineScope) { index ->
            if (index != null && view.menu.findItem(index) != null && view.selectedItemId != index) {
                view.selectedItemId = index
            }
        }
        viewModel.colors.filterNotNull().observeLatest(coroutineScope) { colors ->
            view.setBackgroundColor(colors.backgroundColor)
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val tint = ColorStateList(states, intArrayOf(colors.itemSelectedColor, colors.itemColor))
            view.itemIconTintList = tint
            view.itemTextColor = tint
        }
        callbackFlow(ItemSelectionsFlow(view)).filterNotNull().collectIn(coroutineScope) { item ->
            // A selection that only follows selectedIndex (set by the binder itself) is not a tap.
            val id = (item as MenuItem).itemId
            if (id != viewModel.selectedIndex.value) {
                viewModel.menuEntries.value?.firstOrNull { it.id == id }?.let { entry -> entry.onClick(entry) }
            }
        }
        callbackFlow(ItemReselectionsFlow(view)).filterNotNull().collectIn(coroutineScope) { item ->
            viewModel.reselections.emit((item as MenuItem).itemId)
        }
    }

    private fun addItem(view: BottomNavigationView, entry: MenuEntry) {
        val item = view.menu.add(Menu.NONE, entry.id, entry.id, entry.title)
        val context = view.context
        val icon = entry.iconRes?.let { ContextCompat.getDrawable(context, it) }
        val activeIcon = entry.activeIconRes?.let { ContextCompat.getDrawable(context, it) }
        if (icon != null) {
            item.icon = StateListDrawable().apply {
                if (activeIcon != null) addState(intArrayOf(android.R.attr.state_checked), activeIcon)
                addState(intArrayOf(), icon)
            }
        } else {
            item.icon = ContextCompat.getDrawable(context, MenuStyles.default.iconRes)
            entry.iconUrl?.let { url ->
                val target = MenuItemIconTarget(view, item)
                // Kept in pendingIconTargets until it loads, so Picasso's weak reference stays alive.
                pendingIconTargets.add(target)
                Picasso.get().load(url).into(target)
            }
        }
    }

    private fun showBadges(view: BottomNavigationView, badges: List<Badge>) {
        badges.forEachIndexed { index, badge ->
            if (view.menu.findItem(index) == null) return@forEachIndexed
            when (badge) {
                is Badge.Count -> view.getOrCreateBadge(index).number = badge.count
                Badge.Empty -> view.removeBadge(index)
            }
        }
    }

    private companion object {
        val pendingIconTargets = mutableSetOf<Target>()
    }

    /** Puts an icon loaded from a URL on a bottom-navigation item. */
    private class MenuItemIconTarget(private val view: BottomNavigationView, private val item: MenuItem) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            item.icon = BitmapDrawable(view.resources, bitmap)
            pendingIconTargets.remove(this)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            pendingIconTargets.remove(this)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}

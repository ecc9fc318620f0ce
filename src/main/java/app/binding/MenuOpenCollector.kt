package app.binding

import android.view.View
import welbemex.kurogo.databinding.NavigationMenuBinding

/**
 * Shows the screen's navigation-menu container while the menu is open (the menu view model's
 * `isLoading` is its open flag) and hides it when the menu closes.
 */
class MenuOpenCollector(private val binding: NavigationMenuBinding) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(open: Boolean?) {
        (binding.root.parent as? View)?.visibility = if (open == true) View.VISIBLE else View.GONE
    }
}

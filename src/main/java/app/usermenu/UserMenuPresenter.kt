package app.usermenu

import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.api.MenuFooter
import app.api.MenuLink
import app.api.UserMenuApiResponse
import app.binding.factory.BinderMap
import app.dependencies.LinkRouter
import app.resources.ResourceProvider
import app.usermenu.model.UserMenuSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import renvitro.ContentUrl

/**
 * Shows the user menu as a popup under the toolbar of the current activity and hands a tapped
 * link to [dependencies] (the menu link handler).
 *
 * @param scope the scope the menu is shown and dismissed in; the presenter runs it on the main thread
 * @param activityProvider suspends until there is a current activity
 * @param appearanceProvider the site's user menu look, null before the site config is known
 * @param stateListener told true while the popup's views are attached, false once they go
 */
class UserMenuPresenter(
    scope: CoroutineScope,
    @JvmField val resourceProvider: ResourceProvider,
    @JvmField val activityProvider: suspend () -> AppCompatActivity,
    @JvmField val dependencies: LinkRouter,
    @JvmField val appearanceProvider: () -> UserMenuSection?,
    @JvmField val binderMap: Lazy<BinderMap>,
    @JvmField val stateListener: (Boolean) -> Unit,
) {
    /** The popup's views are touched only on the main thread (a tapped link dismisses it from here). */
    @JvmField
    val scope: CoroutineScope = scope + Dispatchers.Main

    /** Pops the menu up (on the main thread, once an activity is there). */
    fun present(footer: MenuFooter?, userMenu: UserMenuApiResponse) {
        scope.launch {
            UserMenuPresentJob(this@UserMenuPresenter, footer, userMenu)(this)
        }
    }

    /** The footer of the popup was tapped: the popup closes and the footer's link opens. */
    fun onFooterClicked(popup: PopupWindow, url: ContentUrl) {
        popup.dismiss()
        dependencies.invoke(MenuLink(null, null, null, url.urlString, null, null))
    }
}

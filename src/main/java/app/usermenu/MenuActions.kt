package app.usermenu

import app.api.NavigationMenuApiResponse
import app.api.UserMenuApiResponse

/**
 * The toolbar's user menu button: a tap pops the user menu up, with the navigation menu's footer
 * (if any) under its sections.
 */
class MenuActions(
    private val navigationMenu: NavigationMenuApiResponse?,
    private val presenter: UserMenuPresenter,
    private val userMenu: UserMenuApiResponse,
) : () -> Unit {
    override fun invoke() {
        presenter.present(navigationMenu?.menuFooter, userMenu)
    }
}

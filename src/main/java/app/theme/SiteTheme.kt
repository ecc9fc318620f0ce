package app.theme

import app.usermenu.model.UserMenuSection

/**
 * The site's theme from site_config, as the UI reads it: page background, base font size, the
 * toolbar (navbar) and bottom-navigation colours, the user-menu and navigation-menu styles and the
 * internal-browser controls' colours.
 */
data class SiteTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val baseFontSize: Int,
    @JvmField val navbarColors: NavbarColors,
    @JvmField val bottomNavigation: TabBarColors,
    @JvmField val userMenuSection: UserMenuSection,
    @JvmField val navigationStyle: NavigationStyle,
    @JvmField val browserControlState: BrowserControlState,
) {
    /** The navbar colours, as the content initializer reads the theme's toolbar state. */
    val state: SiteThemeState
        get() = navbarColors

    /** The page background colour, as the web view binder reads it. */
    @JvmField
    val color: Int = backgroundColor
}

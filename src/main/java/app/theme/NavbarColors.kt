package app.theme

/**
 * Colours of the top navigation bar (the toolbar) from the site config theme (`navbar_*_color`),
 * and its icon style (`navbar_icon_style`, "light" or "dark" icons; null when not given).
 */
data class NavbarColors(
    @JvmField val backgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val secondaryColor: Int,
    @JvmField val iconStyle: String?,
)

package app.theme

/**
 * Colours of the bottom navigation (tab bar) from the site config theme (`tab_bar_*_color`, or the
 * older focal/nonfocal keys).
 */
data class TabBarColors(
    @JvmField val backgroundColor: Int,
    @JvmField val borderColor: Int,
    @JvmField val itemSelectedColor: Int,
    @JvmField val itemColor: Int,
    @JvmField val badgeBackgroundColor: Int,
    @JvmField val badgeTextColor: Int,
)

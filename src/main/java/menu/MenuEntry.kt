package menu

/**
 * One bottom-navigation item as the view shows it: its position ([id]), title, icon (a URL, or
 * resources for the normal and selected state) and what a tap on it runs.
 */
data class MenuEntry(
    @JvmField val id: Int,
    @JvmField val title: String?,
    @JvmField val iconUrl: String?,
    @JvmField val iconRes: Int?,
    @JvmField val activeIconRes: Int?,
    @JvmField val onClick: (MenuEntry) -> Unit,
)

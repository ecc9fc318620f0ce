package app.theme

/**
 * The theme of the internal-browser controls: the tint of each icon, the bar's background colour
 * and the icon style (`navbar_icon_style`, "dark" or "light"). Also imported as
 * `app.model.BrowserControlState`.
 */
data class BrowserControlState(
    @JvmField val backTint: Int,
    @JvmField val forwardTint: Int,
    @JvmField val refreshTint: Int,
    @JvmField val menuTint: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val theme: String?,
)

package theme

import android.graphics.Color
import app.theme.NavbarColors

/**
 * Colours the toolbar is drawn with: background, title, and the resulting light/dark appearance.
 */
data class ToolbarColors(
    @JvmField val backgroundColor: Int,
    @JvmField val titleColor: Int,
    @JvmField val appearance: ToolbarAppearance,
) {
    companion object {
        /**
         * The toolbar colours of a site theme's navbar: an explicit "dark" icon style makes the bar
         * light, "light" makes it dark; without one, the background's luminance decides.
         */
        @JvmStatic
        fun from(navbar: NavbarColors): ToolbarColors {
            val appearance = when (navbar.iconStyle?.lowercase()) {
                "dark" -> ToolbarAppearance.LIGHT
                "light" -> ToolbarAppearance.DARK
                else -> if (luminance(navbar.backgroundColor) > 0.5) ToolbarAppearance.LIGHT else ToolbarAppearance.DARK
            }
            return ToolbarColors(navbar.backgroundColor, navbar.textColor, appearance)
        }

        private fun luminance(color: Int): Double =
            (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0
    }
}

package app.theme

import android.graphics.Color
import app.resources.ResourceProvider
import com.fasterxml.jackson.databind.JsonNode
import welbemex.kurogo.R

/**
 * Style of a themed list panel (user menu, navigation menu): padding, text, link, background,
 * border and icon colours, alpha for enabled and disabled rows, spacing before and after a group
 * of rows, and the text size. Built from the site config theme's `navmenu_*` keys.
 */
data class ToolbarStyle(
    @JvmField val contentPadding: SectionHeaderStyle,
    @JvmField val textColor: Int,
    @JvmField val secondaryTextColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val borderColor: Int,
    @JvmField val iconColor: Int,
    @JvmField val alpha: Float,
    @JvmField val disabledAlpha: Float,
    @JvmField val leadingGroup: Int,
    @JvmField val trailingGroup: Int,
    @JvmField val textSize: Float,
) {
    companion object Factory {
        /** The style with the app's default colours for the given base font size. */
        @JvmStatic
        fun create(resourceProvider: ResourceProvider, baseFontSize: Int): ToolbarStyle =
            build(resourceProvider, null, baseFontSize)

        /** The style from a site config theme object; a key that is missing or unreadable keeps its default. */
        @JvmStatic
        fun fromTheme(resourceProvider: ResourceProvider, theme: JsonNode, baseFontSize: Int): ToolbarStyle =
            build(resourceProvider, theme, baseFontSize)

        private fun build(resourceProvider: ResourceProvider, theme: JsonNode?, baseFontSize: Int): ToolbarStyle {
            fun color(key: String, defaultRes: Int): Int {
                val text = theme?.get(key)?.takeIf { it.isTextual }?.asText()
                return text?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                    ?: resourceProvider.getColor(defaultRes)
            }
            val horizontal = baseFontSize
            val vertical = baseFontSize * 3 / 4
            return ToolbarStyle(
                contentPadding = SectionHeaderStyle(horizontal, vertical, horizontal, vertical),
                textColor = color("navmenu_text_color", R.color.menu_text),
                secondaryTextColor = color("navmenu_secondary_text_color", R.color.menu_secondary_text),
                linkColor = color("navmenu_link_color", R.color.menu_link),
                backgroundColor = color("navmenu_list_background_color", R.color.menu_background),
                borderColor = color("navmenu_border_color", R.color.menu_border),
                iconColor = color("navmenu_icon_color", R.color.menu_icon),
                alpha = 1f,
                disabledAlpha = 0.5f,
                leadingGroup = vertical,
                trailingGroup = vertical,
                textSize = baseFontSize.toFloat(),
            )
        }
    }
}

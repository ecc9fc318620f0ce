package app.usermenu.model

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import app.resources.ResourceProvider
import app.theme.SectionHeaderStyle
import app.theme.ToolbarStyle
import welbemex.kurogo.R

/**
 * The user menu's look (also read as `app.theme.UserMenuSection`), built from the popup
 * background, the list padding and a menu style's values in the order the site config passes
 * them. Headings use the content padding (at least [leadingGroup] tall) and the text colour on the
 * background colour; links the link colour (fading to [disabledAlpha] while pressed) at the text
 * size, subtitles the secondary text colour at four fifths of it; link rows get [leadingGroup]
 * above and [trailingGroup] below, half the left padding when they show an icon. The footer text
 * takes the secondary text colour.
 */
data class UserMenuSection(
    @JvmField val background: Drawable?,
    @JvmField val recyclerStyle: SectionHeaderStyle?,
    val contentPadding: SectionHeaderStyle,
    @JvmField val textColor: Int,
    val secondaryTextColor: Int,
    @JvmField val linkColor: Int,
    @JvmField val backgroundColor: Int,
    @JvmField val borderColor: Int,
    val iconColor: Int,
    val alpha: Float,
    val disabledAlpha: Float,
    val leadingGroup: Int,
    val trailingGroup: Int,
    val textSize: Float,
) {
    @JvmField val headingStyle = SectionHeaderStyle(
        contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom, leadingGroup,
    )
    @JvmField val subtitleColor = secondaryTextColor
    @JvmField val accentColor = secondaryTextColor
    @JvmField val pressedLinkColor = ColorUtils.setAlphaComponent(linkColor, (disabledAlpha * 255).toInt().coerceIn(0, 255))
    @JvmField val titleTextSize = textSize
    @JvmField val subtitleTextSize = textSize * 4 / 5
    @JvmField val iconStyle = SectionHeaderStyle(contentPadding.left / 2, leadingGroup, contentPadding.right, trailingGroup)
    @JvmField val placeholderIconStyle = SectionHeaderStyle(contentPadding.left, leadingGroup, contentPadding.right, trailingGroup)

    companion object Factory {
        /** The same as [create] (the name the user menu popup calls it by). */
        fun fromResources(resourceProvider: ResourceProvider): UserMenuSection = create(resourceProvider)

        /**
         * The user menu look for sites whose config has no theme: the default menu style at the
         * default font size on its own background colour.
         */
        @JvmStatic
        fun create(resourceProvider: ResourceProvider): UserMenuSection {
            val style = ToolbarStyle.create(resourceProvider, 16)
            val padding = resourceProvider.getDimension(R.dimen.menus_list_padding)
            return UserMenuSection(
                ColorDrawable(style.backgroundColor),
                SectionHeaderStyle(padding, 4, padding, 4),
                style.contentPadding,
                style.textColor,
                style.secondaryTextColor,
                style.linkColor,
                style.backgroundColor,
                style.borderColor,
                style.iconColor,
                style.alpha,
                style.disabledAlpha,
                style.leadingGroup,
                style.trailingGroup,
                style.textSize,
            )
        }
    }
}

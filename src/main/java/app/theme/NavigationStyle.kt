package app.theme

import androidx.core.graphics.ColorUtils

/**
 * The navigation menu theme the site config builds from a [ToolbarStyle]'s values (in the order
 * the parser passes them): headers use the content padding, text colour and border colour; links
 * the background, link and secondary text colours and the text size (subtitles at four fifths of
 * it); a pressed link title fades to [disabledAlpha]; rows get [leadingGroup] above and
 * [trailingGroup] below, and rows with an icon half the left padding. The footer links take the
 * link colour and its text the secondary text colour.
 */
data class NavigationStyle(
    val contentPadding: SectionHeaderStyle,
    val textColor: Int,
    val secondaryTextColor: Int,
    val linkColor: Int,
    val rowBackgroundColor: Int,
    val borderColor: Int,
    val iconColor: Int,
    val textSize: Float,
    val alpha: Float,
    val disabledAlpha: Float,
    val leadingGroup: Int,
    val trailingGroup: Int,
) : NavigationTheme(
    backgroundColor = rowBackgroundColor,
    foregroundColor = linkColor,
    accentColor = secondaryTextColor,
    headerBackgroundColor = borderColor,
    headerTextColor = textColor,
    headerPadding = contentPadding,
    linkBackgroundColor = rowBackgroundColor,
    linkTitleColor = linkColor,
    linkTitlePressedColor = ColorUtils.setAlphaComponent(linkColor, (disabledAlpha * 255).toInt().coerceIn(0, 255)),
    linkTitleTextSize = textSize,
    linkSubtitleColor = secondaryTextColor,
    linkSubtitleTextSize = textSize * 4 / 5,
    linkPadding = SectionHeaderStyle(contentPadding.left, leadingGroup, contentPadding.right, trailingGroup),
    linkPaddingWithIcon = SectionHeaderStyle(contentPadding.left / 2, leadingGroup, contentPadding.right, trailingGroup),
)

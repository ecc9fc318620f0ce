package app.theme

/**
 * The navigation menu's look: its section style plus the menu's background colour and the
 * footer's link ([foregroundColor]) and text ([accentColor]) colours.
 */
open class NavigationTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val foregroundColor: Int,
    @JvmField val accentColor: Int,
    headerBackgroundColor: Int,
    headerTextColor: Int,
    headerPadding: SectionHeaderStyle,
    linkBackgroundColor: Int,
    linkTitleColor: Int,
    linkTitlePressedColor: Int,
    linkTitleTextSize: Float,
    linkSubtitleColor: Int,
    linkSubtitleTextSize: Float,
    linkPadding: SectionHeaderStyle,
    linkPaddingWithIcon: SectionHeaderStyle,
) : SectionStyle(
    headerBackgroundColor,
    headerTextColor,
    headerPadding,
    linkBackgroundColor,
    linkTitleColor,
    linkTitlePressedColor,
    linkTitleTextSize,
    linkSubtitleColor,
    linkSubtitleTextSize,
    linkPadding,
    linkPaddingWithIcon,
)

package app.theme

/**
 * Colours (ARGB), text sizes (pixels) and paddings of the navigation menu's section headers and
 * link rows.
 */
open class SectionStyle(
    @JvmField val headerBackgroundColor: Int,
    @JvmField val headerTextColor: Int,
    @JvmField val headerPadding: SectionHeaderStyle,
    @JvmField val linkBackgroundColor: Int,
    @JvmField val linkTitleColor: Int,
    @JvmField val linkTitlePressedColor: Int,
    @JvmField val linkTitleTextSize: Float,
    @JvmField val linkSubtitleColor: Int,
    @JvmField val linkSubtitleTextSize: Float,
    @JvmField val linkPadding: SectionHeaderStyle,
    @JvmField val linkPaddingWithIcon: SectionHeaderStyle,
)

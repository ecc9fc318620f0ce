package app.theme

/**
 * Padding (pixels) of a menu row part and the smallest height it may take; the menus' one view
 * style (also read as `styles.SectionStyle` and `app.usermenu.model.SectionStyle`).
 */
data class SectionHeaderStyle @JvmOverloads constructor(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
    @JvmField val minHeight: Int = 0,
)

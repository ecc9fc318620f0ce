package app.model.toolbar

import viewmodel.BadgeConfiguration

/**
 * One action item of the toolbar (the user-menu item): its title, image, badge configuration and
 * the action a tap runs.
 */
data class ToolbarState(
    @JvmField val title: String?,
    @JvmField val image: ToolbarImage,
    @JvmField val badgeConfiguration: BadgeConfiguration,
    @JvmField val onClick: () -> Unit,
) {
    /** The item's image: a drawable resource, replaced by the image at [url] once that loads. */
    data class ToolbarImage(@JvmField val drawableRes: Int, @JvmField val url: String?)
}

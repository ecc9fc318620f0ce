package tags

import welbemex.kurogo.R

/**
 * View tag keys used on the toolbar: [marker] keys the icon load pending for a toolbar menu item.
 */
object ToolbarTags {
    @JvmField
    val marker: Int = R.id.toolbarIconTarget
}

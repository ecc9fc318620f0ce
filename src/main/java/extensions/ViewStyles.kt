package extensions

import android.view.View
import app.theme.SectionHeaderStyle

/** Applies a menu view style to a view. */
object ViewStyles {
    /**
     * Sets the view's padding and minimum height from [style]; no style gives no padding and no
     * minimum height.
     */
    @JvmStatic
    fun apply(view: View, style: SectionHeaderStyle?) {
        view.setPadding(style?.left ?: 0, style?.top ?: 0, style?.right ?: 0, style?.bottom ?: 0)
        view.minimumHeight = style?.minHeight ?: 0
    }
}

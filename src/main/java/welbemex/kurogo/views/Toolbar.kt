package welbemex.kurogo.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R

/**
 * The app's toolbar: an AppCompat toolbar whose navigation and menu icons follow its title colour.
 */
class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle,
) : androidx.appcompat.widget.Toolbar(context, attrs, defStyleAttr) {

    override fun setTitleTextColor(color: Int) {
        super.setTitleTextColor(color)
        navigationIcon?.mutate()?.setTint(color)
        overflowIcon?.mutate()?.setTint(color)
    }
}

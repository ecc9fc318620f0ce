package app.resources

import android.graphics.drawable.Drawable

/** The app's resources as the view models and parsers read them (colours, strings, sizes). */
interface ResourceProvider {
    fun getColor(id: Int): Int

    fun getString(id: Int, vararg formatArgs: Any?): String

    /** A dimension in whole pixels. */
    fun getDimension(id: Int): Int

    fun getInteger(id: Int): Int

    fun getDrawable(id: Int): Drawable
}

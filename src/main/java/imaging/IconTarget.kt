package imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Where a loaded icon goes: a drawable (placeholder or error), a loaded bitmap shown at
 * [setBitmapIcon]'s display width, or nothing when a load is cleared.
 */
interface IconTarget {
    fun setIcon(drawable: Drawable?)

    fun clear()

    fun setBitmapIcon(bitmap: Bitmap?, iconDisplayWidth: Int)
}

package imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Picasso target that hands a load's placeholder, bitmap or error to an [IconTarget].
 */
class PicassoIconTarget(private val target: IconTarget, private val iconDisplayWidth: Int) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        target.setBitmapIcon(bitmap, iconDisplayWidth)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        if (errorDrawable != null) target.setIcon(errorDrawable) else target.clear()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        if (placeHolderDrawable != null) target.setIcon(placeHolderDrawable)
    }
}

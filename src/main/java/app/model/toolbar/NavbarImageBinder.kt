package app.model.toolbar

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.Continuation
import welbemex.kurogo.databinding.ToolbarBinding

/**
 * Draws the navbar image (site config `navbarImage`, or the current tab's) behind the toolbar;
 * without one, the toolbar's own background colour shows.
 */
class NavbarImageBinder(private val binding: ToolbarBinding) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ToolbarBinding, continuation: Continuation<*>?) : this(binding)

    private var target: Target? = null

    override suspend fun invoke(value: Any?) {
        val url = value as String?
        val container = binding.toolbarContainer
        target?.let { Picasso.get().cancelRequest(it) }
        if (url.isNullOrBlank()) {
            target = null
            container.background = null
            return
        }
        val next = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                container.background = BitmapDrawable(container.resources, bitmap)
                binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                container.background = null
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        target = next
        Picasso.get().load(url).into(next)
    }
}

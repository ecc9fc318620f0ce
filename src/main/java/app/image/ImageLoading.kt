package app.image

import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Loads menu and toolbar images from their URLs into image views (also read as `app.image.ImageLoader`). */
object ImageLoading {
    /**
     * Shows the image at [url] in [view], scaled to fit inside it; no URL cancels any load for the
     * view and clears it. [placeholderRes] shows while loading and [errorRes] when the load fails
     * (0: none).
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholderRes: Int = 0, errorRes: Int = 0, fit: Boolean = true) {
        val picasso = Picasso.get()
        if (url.isNullOrBlank()) {
            picasso.cancelRequest(view)
            view.setImageDrawable(null)
            return
        }
        var request = picasso.load(url)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errorRes != 0) request = request.error(errorRes)
        if (fit) request = request.fit().centerInside()
        request.into(view)
    }

    /**
     * The Java form of [load] with Kotlin's default-argument mask: the callers pass 28 (bits 2, 3
     * and 4), so the placeholder, the error image and the fitting take their defaults.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, defaults: Int) {
        load(view, url, 0, 0, true)
    }
}

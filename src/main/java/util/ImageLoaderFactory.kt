package util

import com.squareup.picasso.Picasso
import welbemex.kurogo.application.KurogoApplication

/** Builds the app's image loader (Picasso) on the application context. */
class ImageLoaderFactory {
    fun build(): Picasso = Picasso.Builder(KurogoApplication.instance).build()
}

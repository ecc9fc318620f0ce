/*
 * Holds app-wide LiveData for the navigation bar background. Setting backgroundConfig makes
 * _backgroundImage switch to a new liveData block, which loads that image with Picasso and emits
 * the bitmap. When that block's coroutine is cancelled, its finally step cancels any pending
 * Picasso request. The init block also builds two mediators over the bitmap and navbarVisible.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.site.SiteTheme
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import renvitro.ContentUrl
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CompletableDeferred

object NavbarBackgroundConfiguration {
    val backgroundImage = MutableLiveData<SiteTheme>()
    val navbarVisible = MutableLiveData(false)
    val backgroundConfig = MutableLiveData<ContentUrl?>()
    /**
     * switchMap drops the previous inner LiveData on every new config, null included; a null
     * config gives a block that emits nothing.
     */
    val _backgroundImage = backgroundConfig.switchMap { config ->
        liveData<Bitmap> { LoadBackgroundImage(config).run(this) }
    }

    init {
        // Mediators over the loaded bitmap and the navbar visibility
        val navbarBackground = MediatorLiveData<Any?>()
        navbarBackground.addSource(_backgroundImage, ObserverAdapter { navbarBackground.value = it })
        navbarBackground.addSource(navbarVisible, ObserverAdapter { navbarBackground.value = it })
        val navbarState = MediatorLiveData<Any?>()
        navbarState.addSource(navbarVisible, ObserverAdapter { navbarState.value = it })
    }

    class LoadBackgroundImage(
        private val config: ContentUrl?
    ) {
        suspend fun run(collector: LiveDataScope<Bitmap>) {
            // A null config returns at once, so no bitmap is emitted for it.
            val url = config ?: return
            // The deferred bridges Picasso's callback into this suspend function, and await
            // suspends until onBitmapLoaded completes it.
            val deferred = CompletableDeferred<Bitmap>()
            val callback = BackgroundImageCallback(deferred)
            val pipeline = Picasso.get()
            pipeline.load(url.toUri()).into(callback)
            try {
                collector.emit(deferred.await())
            } finally {
                // Using the callback here keeps it strongly reachable while the load is pending.
                pipeline.cancelRequest(callback)
            }
        }

        class BackgroundImageCallback(
            private val continuation: CompletableDeferred<Bitmap>
        ) : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                continuation.complete(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
    }

    /**
     * Wraps a lambda as an Observer and compares by the wrapped function, so two adapters around
     * the same lambda are equal and hash alike.
     */
    class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) { function(value) }
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }
        override fun hashCode(): Int = function.hashCode()
        override fun getFunctionDelegate(): Function1<*, *> = function
    }
}

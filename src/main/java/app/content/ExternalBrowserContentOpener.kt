package app.content

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** Opens URLs in the external browser (the internal-browser controls' "open in browser"). */
class ExternalBrowserContentOpener(
    private val scope: CoroutineScope,
    @JvmField val contextProvider: suspend () -> Context,
) {
    fun open(url: String) {
        scope.launch {
            try {
                OpenExternalUrlCoroutine(this@ExternalBrowserContentOpener, url).run()
            } catch (e: Exception) {
                Timber.w(e, "cannot open %s externally", url)
            }
        }
    }
}

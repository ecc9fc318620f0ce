package app.binding.factory

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ScrollChangesFlow(
    private val webView: WebView
) : suspend (ProducerScope<Any?>) -> Unit {

    /** Java form: the trailing continuation of the decompiled lambda constructor is unused. */
    constructor(webView: WebView, continuation: Continuation<*>?) : this(webView)

    /**
     * Listener forwards scroll changes into scope while collected.
     */
    override suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // set listener to channel and await until background scope completed
        webView.setOnScrollChangeListener(ScrollChangeListener(scope))
        // Unregistering on close stops sends after the channel closes.
        scope.awaitClose { webView.setOnScrollChangeListener(null) }
    }
}

package app.web

import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * The back/forward state of a WebView when its page data was published, and the moves on it
 * (back, forward, reload) for the internal-browser controls. Equal when the states are equal.
 */
class WebViewNavigation(webView: WebView) {
    private val webViewRef = WeakReference(webView)

    @JvmField val canGoBack: Boolean = webView.canGoBack()
    @JvmField val canGoForward: Boolean = webView.canGoForward()

    fun goBack(): Boolean {
        val webView = webViewRef.get() ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    fun goForward(): Boolean {
        val webView = webViewRef.get() ?: return false
        if (!webView.canGoForward()) return false
        webView.goForward()
        return true
    }

    fun reload() {
        webViewRef.get()?.reload()
    }

    override fun equals(other: Any?): Boolean =
        other is WebViewNavigation && canGoBack == other.canGoBack && canGoForward == other.canGoForward &&
            webViewRef.get() === other.webViewRef.get()

    override fun hashCode(): Int = (if (canGoBack) 2 else 0) + (if (canGoForward) 1 else 0)

    override fun toString(): String = "WebViewNavigation(canGoBack=$canGoBack, canGoForward=$canGoForward)"
}

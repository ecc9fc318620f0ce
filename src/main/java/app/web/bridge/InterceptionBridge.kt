package app.web.bridge

import android.webkit.JavascriptInterface
import app.content.JavaScriptPostInterceptHelper
import timber.log.Timber

/**
 * The `interception` JavaScript interface: the intercept script (scripts.InterceptScripts) calls
 * it with every form the page is about to POST, so the WebView client can hand that POST to the
 * native pipeline. Also imported as `app.bridge.JavaScriptBridge`.
 */
class InterceptionBridge(private val helper: JavaScriptPostInterceptHelper) {

    /** A form of the page at [pageUrl] is being submitted to [action]. */
    @JavascriptInterface
    fun customSubmit(pageUrl: String?, action: String?, method: String?, encType: String?, body: String?) {
        if (action.isNullOrBlank()) return
        val verb = (method ?: "GET").uppercase()
        Timber.d("intercepted %s %s", verb, action)
        if (verb != "POST") return
        helper.intercept(pageUrl, JavaScriptPostInterceptHelper.PendingPost(action, verb, body, encType))
    }

    override fun toString(): String = "InterceptionBridge($helper)"
}

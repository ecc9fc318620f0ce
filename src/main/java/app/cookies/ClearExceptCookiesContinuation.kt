/*
 * Replaces the WebView cookie store with a chosen set. It clears everything, writes back each
 * URL's cookie strings through the jar, flushes, then signals completion through the manager
 * callback.
 */
package app.cookies

import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import kotlin.coroutines.Continuation

class ClearExceptCookiesContinuation(
    private val cookies: ArrayList<Pair<HttpUrl, List<String>>>,
    private val manager: ClearCookiesExceptCallback
) : suspend (CoroutineScope) -> Unit {
    /**
     * The jar's delivery ([WebViewCookieJar.deliverCookies], cookies as okhttp Cookies): [action]
     * resumes its waiting caller.
     */
    constructor(cookies: ArrayList<Pair<HttpUrl, List<String>>>, action: ResumeAction, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(cookies, ClearCookiesExceptCallback { action.invoke() })

    override suspend operator fun invoke(scope: CoroutineScope) {
        removeAllWebViewCookies()

        // An empty list leaves the store with no cookies at all.
        cookies.forEach { (url, cookieValues) ->
            WebViewCookieJar.storeCookies(url, cookieValues)
        }

        // The flush is requested before the callback, so the waiting caller resumes only after it.
        WebViewCookieJar.getCookieManager().flush()

        manager.onComplete()
    }
}

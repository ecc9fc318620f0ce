package app.cookies

import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl

class ClearExceptCookiesContinuation(
    private val cookies: ArrayList<Pair<HttpUrl, List<String>>>,
    private val manager: ClearCookiesExceptCallback
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Everything is wiped first, then the kept cookies are written back, so order matters.
        WebViewCookieJar.removeAllCookies()

        cookies.forEach { (url, cookieValues) ->
            WebViewCookieJar.storeCookies(url, cookieValues)
        }

        // Flushing persists the restored cookies before the owner is told it is done.
        WebViewCookieJar.getCookieManager().flush()

        manager.onComplete()
    }
}

package app.cookies

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Removes the WebView's session cookies (the ones without an expiry), flushes the store and then
 * resumes [continuation]. Posted to a looper; the mirrored repository is left as it is.
 */
class SessionCookiesRemoval(private val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() {
        WebViewCookieJar.getCookieManager().removeSessionCookies {
            WebViewCookieJar.getCookieManager().flush()
            continuation.resume(Unit)
        }
    }
}

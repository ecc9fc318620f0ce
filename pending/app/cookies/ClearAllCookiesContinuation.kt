package app.cookies

import app.services.CookieClearCallback
import kotlinx.coroutines.CoroutineScope

class ClearAllCookiesContinuation(
    private val owner: CookieClearCallback
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Completion is reported only after every stored cookie has been removed.
        WebViewCookieJar.removeAllCookies()

        owner.onComplete()
    }
}

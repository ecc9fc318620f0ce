/*
 * Wipes every WebView cookie inside a coroutine, then tells the owning callback that it has
 * finished.
 */
package app.cookies

import app.services.CookieClearCallback
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ClearAllCookiesContinuation(
    private val owner: CookieClearCallback
) : suspend (CoroutineScope) -> Unit {
    /** Java launches it as `new ClearAllCookiesContinuation(callback, null)`. */
    constructor(owner: CookieClearCallback, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(owner)

    override suspend operator fun invoke(scope: CoroutineScope) {
        removeAllWebViewCookies()

        // This runs only after the removal call returns, so the owner never hears of completion
        // before the wipe.
        owner.onComplete()
    }
}

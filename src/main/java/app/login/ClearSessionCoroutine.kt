package app.login

import app.cookies.removeAllWebViewCookies
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The `clearSessionData` action of a login response: the web session's cookies are removed, then
 * [callback] runs.
 */
class ClearSessionCoroutine(
    private val callback: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        removeAllWebViewCookies()
        callback()
    }
}

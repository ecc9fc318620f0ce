/*
 * Removes session cookies on a looper thread and suspends until that removal resumes the
 * coroutine, then notifies the owner.
 */
package app.cookies

import android.os.Handler
import android.os.Looper
import app.services.CookieClearCallback
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

class ClearSessionContinuation(
    private val owner: CookieClearCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        suspendCoroutine<Unit> { continuation ->
            val looper = Looper.myLooper() ?: Looper.getMainLooper()

            val removeSessionCookies: () -> Unit = SessionCookiesRemoval(continuation)

            Handler(looper).post(removeSessionCookies)
        }

        // Reached only once the posted removal resumes the continuation.
        owner.onComplete()
    }
}

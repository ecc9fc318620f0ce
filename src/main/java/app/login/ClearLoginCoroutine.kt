package app.login

import extensions.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Ends a biometric login round of [host]: the retry/sign-out prompt it still shows is closed.
 */
class ClearLoginCoroutine(
    private val host: LoginHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(host) {
            host.pendingDialog?.let { DialogUtils.dismissSafely(it) }
            host.pendingDialog = null
        }
    }
}

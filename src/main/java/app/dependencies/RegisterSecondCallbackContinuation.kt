/*
 * Hands a password-download dialog invoker to the dependencies' request flow. invoke stays
 * suspended until that emit returns.
 */
package app.dependencies

import app.dialogs.PasswordDownloadDialogInvoker
import kotlinx.coroutines.CoroutineScope

class RegisterSecondCallbackContinuation(
    private val dependencies: EntryPointDependencies,
    private val callback: PasswordDownloadDialogInvoker
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(dependencies) {
            passwordDownloadDialogRequests.emit(callback)
        }
    }
}

/*
 * Hands a password-player dialog invoker to the dependencies' request flow. invoke stays suspended
 * until that emit returns.
 */
package app.dependencies

import app.dialogs.PasswordPlayerDialogInvoker
import kotlinx.coroutines.CoroutineScope

class RegisterFirstCallbackContinuation(
    private val dependencies: EntryPointDependencies,
    private val callback: PasswordPlayerDialogInvoker
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(dependencies) {
            passwordPlayerDialogRequests.emit(callback)
        }
    }
}

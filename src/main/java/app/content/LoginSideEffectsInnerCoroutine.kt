/*
 * Performs the login follow-up in order: an optional new biometric key, then the login response
 * handler, then the token handler.
 */
package app.content

import auth.LoginResult
import auth.shouldGenerateBiometricKey
import kotlinx.coroutines.CompletableDeferred
import login.DeferredCompletion
import login.LoginResponseHandler

internal suspend fun LoginSideEffectsInnerCoroutine(loginState: LoginResult, loginWorkflow: LoginWorkflow) {
    if (loginState.shouldGenerateBiometricKey) {
        loginWorkflow.biometricKeyManager.generateNewBiometricKey()
    }

    // Waits until the login response handler has completed the deferred.
    val completion = CompletableDeferred<Unit>()
    // If the handler never completes the deferred, await stays suspended and the token handler
    // never runs.
    LoginResponseHandler.handleLoginResponse(loginState, DeferredCompletion(completion, 0))
    completion.await()
    loginWorkflow.loginTokenHandler.invoke(loginState)
}

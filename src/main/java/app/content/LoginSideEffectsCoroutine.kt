/*
 * Runs the inner login side effects in a child coroutine, returning only after it completes or
 * fails.
 */
package app.content

import auth.LoginResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun LoginSideEffectsCoroutine(loginState: LoginResult, loginWorkflow: LoginWorkflow) {
    coroutineScope {
        launch {
            LoginSideEffectsInnerCoroutine(loginState = loginState, loginWorkflow = loginWorkflow)
        }
    }
}

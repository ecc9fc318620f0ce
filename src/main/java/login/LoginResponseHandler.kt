package login

import app.api.LoginApiResponse
import app.login.LoginSessionHandler
import kotlinx.coroutines.CompletableDeferred

/** Applies a login response to the stored session and app lock ([LoginSessionHandler]), then calls back. */
object LoginResponseHandler {
    @JvmStatic
    fun handleLoginResponse(response: LoginApiResponse, callback: () -> Unit) {
        LoginSessionHandler.INSTANCE.handleLoginResponse(response, callback)
    }
}

/** The callback that completes [completion] once the login response has been applied ([kind] 0: the only one). */
class DeferredCompletion(
    private val completion: CompletableDeferred<Unit>,
    @Suppress("UNUSED_PARAMETER") kind: Int = 0,
) : () -> Unit {
    override fun invoke() {
        completion.complete(Unit)
    }
}

package presenters

import app.login.LoginHost

/**
 * Builds the biometric challenge UI (a web login host) for the current activity: [onSuccess] gets
 * the host's URL once the challenge passed, [onFailure] the logout URL when it was declined.
 */
fun interface PresenterFactory {
    suspend fun createLoginHost(text: String, onSuccess: (String) -> Unit, onFailure: (String) -> Unit): LoginHost
}

/*
 * Decides for each authentication method whether the controller updates its password dialog state.
 * The decision rests on the method's kind, whether the device keyguard is secure, and whether an
 * entry is already stored under the method's identifier key. Logouts update whatever the keyguard
 * state. On a secure keyguard, remembered logins update at once, and temporary logins update on
 * the main dispatcher only when session and userAuth are non-blank and no stored entry exists.
 * Every other case does nothing.
 */
package app.dependencies

import android.app.KeyguardManager
import api.AuthenticationMethod
import api.isLogout
import api.isRememberedLogin
import api.isTemporaryLogin
import auth.AppEncryptedAuthController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.StorageKeys

internal class KeyguardAuthHandler(private val controller: AppEncryptedAuthController) {
    /** The function-reference form `LoginCacheCleaner::onLoginApiResponse` (ScreenDependencyProvider). */
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
        this(receiver as AppEncryptedAuthController)

    operator fun invoke(authType: AuthenticationMethod) {
        val keyguardManager = controller.deviceCredentialManager.getSystemService("keyguard") as KeyguardManager
        val secureKeyguard = keyguardManager.isKeyguardSecure
        // Only the temporary-login branch reads this.
        val storedToken = controller.authenticationDialogConfig.contains(StorageKeys.keyFor(authType.identifier))

        if (authType.isLogout()) {
            controller.updatePasswordDialogState(authType)
            return
        }

        if (secureKeyguard) {
            if (authType.isRememberedLogin()) {
                controller.updatePasswordDialogState(authType)
                return
            }
            if (authType.isTemporaryLogin()) {
                val session = authType.session
                val userAuth = authType.userAuth
                if (!session.isNullOrBlank() && !userAuth.isNullOrBlank() && !storedToken) {
                    controller.region.launch(Dispatchers.Main) {
                        controller.updatePasswordDialogState(authType)
                    }
                }
            }
        }
    }
}

package app.content

import app.api.LoginApiResponse
import app.dependencies.LoginResultPersistor

/**
 * What an applied login response sets off ([LoginSideEffectsCoroutine]): a new biometric key when
 * the lock asks for one, then the token handler (the encrypted-login offer,
 * `LoginCacheCleaner.onLoginApiResponse`).
 */
class LoginWorkflow(
    @JvmField val biometricKeyManager: BiometricKeyManager,
    @JvmField val loginTokenHandler: (LoginApiResponse) -> Unit,
)

/** Makes the app lock's biometric key anew (a reference to `KeystoreFacade.generateNewKey`). */
class BiometricKeyManager(private val generateNewKey: LoginResultPersistor) {
    /** True when the key could be made. */
    fun generateNewBiometricKey(): Boolean = generateNewKey()
}

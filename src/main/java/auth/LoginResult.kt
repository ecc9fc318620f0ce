package auth

import app.api.LoginApiResponse
import app.api.isRememberedLogin
import app.api.isTemporaryLogin

/** The login side effects' name for the login-token API's answer: [LoginApiResponse]. */
typealias LoginResult = LoginApiResponse

/**
 * True for a login whose app lock asks for biometrics (its lockMode names "biometric", as
 * AppLockRepository.LockConfig reads it): a fresh biometric key is made before the lock is set.
 */
val LoginApiResponse.shouldGenerateBiometricKey: Boolean
    get() = (isRememberedLogin() || isTemporaryLogin()) && lockMode?.lowercase()?.contains("biometric") == true

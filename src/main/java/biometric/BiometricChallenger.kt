package biometric

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the biometric (or device credential) prompt and reports its outcome as an [AuthResult].
 */
interface BiometricChallenger {
    /** How a challenge ended. */
    sealed class AuthResult {
        object Success : AuthResult() {
            override fun toString(): String = "Success"
        }

        class Error(
            @JvmField val errorCode: ErrorCode,
            @JvmField val message: CharSequence?,
        ) : AuthResult() {
            enum class ErrorCode {
                BIOMETRIC_HARDWARE_UNAVAILABLE,
                TIMEOUT,
                SYSTEM_CANCELED,
                LOCKOUT,
                CHALLENGE_DECLINED,
                NOT_ENROLLED_IN_BIOMETRIC,
                NO_BIOMETRIC_HARDWARE,
                OTHER,
                UNKNOWN,
            }

            override fun equals(other: Any?): Boolean =
                other is Error && errorCode == other.errorCode && message?.toString() == other.message?.toString()

            override fun hashCode(): Int = errorCode.hashCode() * 31 + (message?.toString()?.hashCode() ?: 0)

            override fun toString(): String = "Error(errorCode=$errorCode, message=$message)"
        }
    }

    /** True when the device can serve [request]: usable biometrics, or a secure lock screen it allows. */
    fun canIssueChallenge(request: BiometricRequest): Boolean

    /** Shows the prompt over [activity]; [callback] gets the outcome. Call [canIssueChallenge] first. */
    fun issueChallenge(request: BiometricRequest, activity: AppCompatActivity, callback: (AuthResult) -> Unit)

    /** Closes a prompt still showing. */
    fun cancelChallenge()
}

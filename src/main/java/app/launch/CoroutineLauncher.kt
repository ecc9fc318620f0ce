package app.launch

import android.content.Context
import app.lock.AppLock
import app.lock.AppLockRepository
import biometric.BiometricRequest
import welbemex.kurogo.R

/**
 * Builds the [BiometricRequest] of the app lock from its stored settings: the device credential
 * may stand in for biometrics unless a lock asks for biometrics, and the key is bound to the
 * enrolled biometrics when a lock asks for that.
 */
object CoroutineLauncher {
    @JvmStatic
    fun createRequest(context: Context): BiometricRequest {
        val repository = AppLockRepository()
        val state = repository.computeState()
        val locked = state as? AppLock.LockState.Locked
        val title = context.getString(R.string.app_lock_prompt_title, context.getString(R.string.app_name))
        return BiometricRequest(
            title,
            context.getString(R.string.app_lock_prompt_negative),
            locked?.biometricRequired != true,
            locked?.let { repository.lockLabel(it.authorities) },
            locked?.invalidateOnBiometricChange == true,
            0,
        )
    }
}

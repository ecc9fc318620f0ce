package app.lock

import activity.ActivityLifecycleMonitor
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.util.Supplier
import app.dialogs.ActionRunnable
import app.dialogs.ObscureScreenDialog
import app.launch.CoroutineLauncher
import app.login.ExplicitLogoutCommand
import app.prompt.PromptDialogs
import biometric.BiometricChallenger
import biometric.ChallengeIssuer
import biometric.KeystoreFacade
import extensions.DialogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app-lock UI (AppLockUi). While the app lock is Locked and the app is in front, the current
 * activity is covered (an [ObscureScreenDialog]) and the lock is passed with the biometric prompt,
 * or the device credential when the lock allows it. A success unlocks the app; a declined or failed
 * prompt offers to try again or sign out. When the device cannot serve the lock (no enrolled
 * biometrics, no secure lock screen, a biometric key that the enrolment change invalidated), the
 * locked users are signed out and [SignedOutDialogCoroutine] tells why.
 */
class StoreCookieCoroutine @JvmOverloads constructor(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val appLock: AppLockRepository,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val keystoreFacade: KeystoreFacade?,
    private val logoutCommand: ExplicitLogoutCommand = ExplicitLogoutCommand(),
    private val afterSignOut: () -> Unit = {},
) {
    /** Why the locked users were signed out. */
    enum class Reason {
        BIOMETRIC_NOT_AVAILABLE,
        BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER,
        NO_SECURE_LOCK_SCREEN,
    }

    /** Takes the cover away (the signed-out dialog's dismiss button, or an unlock). */
    class DialogController(private val owner: StoreCookieCoroutine) {
        fun dismiss() {
            owner.dialogReference?.get()?.dismissAllowingStateLoss()
            owner.dialogReference = null
        }
    }

    private val appContext: Context = context.applicationContext

    /** The cover shown now, held weakly. */
    @JvmField
    var dialogReference: WeakReference<ObscureScreenDialog>? = null

    @JvmField
    val dialogController = DialogController(this)

    /** Where the user sets up biometrics or the screen lock. */
    @JvmField
    val settingsIntent: Supplier<Intent> = Supplier { Intent(Settings.ACTION_SECURITY_SETTINGS) }

    /** The prompt's outcome, while one is awaited; a prompt that failed to show reports OTHER. */
    private var pendingResult: ((BiometricChallenger.AuthResult) -> Unit)? = null

    private val challengeScope = CoroutineScope(
        coroutineScope.coroutineContext + SupervisorJob() + CoroutineExceptionHandler { _, error ->
            Timber.w(error, "The app-lock prompt could not be shown")
            deliver(BiometricChallenger.AuthResult.Error(BiometricChallenger.AuthResult.Error.ErrorCode.OTHER, error.message))
        },
    )

    private val challenger: BiometricChallenger = ChallengeIssuer(appContext, challengeScope, keystoreFacade)

    private var job: Job? = null

    /** True when the device has biometric hardware, so Settings can set biometrics up. */
    fun canUseBiometrics(): Boolean {
        val status = BiometricManager.from(appContext).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
    }

    /** Starts watching the lock state and the foreground; a second call does nothing. */
    fun start() {
        if (job != null) return
        job = coroutineScope.launch(Dispatchers.Main) {
            combine(appLock.state, activityLifecycleMonitor.isInForegroundFlow) { state, inForeground ->
                state to inForeground
            }.collectLatest { (state, inForeground) ->
                if (state is AppLock.LockState.Locked) {
                    if (inForeground) unlock(state)
                } else {
                    dialogController.dismiss()
                }
            }
        }
    }

    private suspend fun unlock(state: AppLock.LockState.Locked) {
        val activity = activityLifecycleMonitor.getActivity()
        showCover(activity)
        while (true) {
            val request = CoroutineLauncher.createRequest(appContext)
            val reason = when {
                state.invalidateOnBiometricChange && keystoreFacade != null &&
                    keystoreFacade.keyState == KeystoreFacade.KeyState.Invalid.INSTANCE ->
                    Reason.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER
                !challenger.canIssueChallenge(request) ->
                    if (state.biometricRequired) Reason.BIOMETRIC_NOT_AVAILABLE else Reason.NO_SECURE_LOCK_SCREEN
                else -> null
            }
            if (reason != null) {
                // The sign-out unlocks the app and so cancels this block; the sign-out and its dialog still run to the end.
                withContext(NonCancellable) {
                    signOut(state)
                    @Suppress("UNCHECKED_CAST")
                    val showDialog = SignedOutDialogCoroutine(activity, this@StoreCookieCoroutine, state, reason, null) as suspend CoroutineScope.() -> Unit
                    withContext(Dispatchers.Main, showDialog)
                }
                return
            }
            val result = awaitChallenge(request, activity)
            if (result is BiometricChallenger.AuthResult.Success) {
                appLock.lock()
                return
            }
            if (!awaitRetryChoice(activity)) {
                withContext(NonCancellable) { signOut(state) }
                return
            }
        }
    }

    /** Covers [activity] until the lock is passed; gives the cover once it is attached. */
    private suspend fun showCover(activity: AppCompatActivity): ObscureScreenDialog {
        dialogReference?.get()?.takeIf { it.isAdded }?.let { return it }
        ObscureScreenDialog.Finder.findByTag(activity)?.let {
            dialogReference = WeakReference(it)
            return it
        }
        return suspendCoroutine { continuation ->
            val dialog = ObscureScreenDialog()
            dialog.onReady = ActionRunnable(WeakContinuationResumer.of(this, continuation), dialog)
            dialog.isCancelable = false
            dialog.showNow(activity.supportFragmentManager, "obscure_screen_dialog")
        }
    }

    private suspend fun awaitChallenge(
        request: biometric.BiometricRequest,
        activity: AppCompatActivity,
    ): BiometricChallenger.AuthResult = suspendCancellableCoroutine { continuation ->
        pendingResult = { result -> if (continuation.isActive) continuation.resume(result) }
        continuation.invokeOnCancellation {
            pendingResult = null
            challenger.cancelChallenge()
        }
        challenger.issueChallenge(request, activity) { result -> deliver(result) }
    }

    private fun deliver(result: BiometricChallenger.AuthResult) {
        val callback = pendingResult ?: return
        pendingResult = null
        callback(result)
    }

    /** Try again (true) or sign out (false). */
    private suspend fun awaitRetryChoice(activity: AppCompatActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = PromptDialogs.show(
                activity,
                { if (continuation.isActive) continuation.resume(true) },
                { if (continuation.isActive) continuation.resume(false) },
            )
            continuation.invokeOnCancellation { DialogUtils.dismissSafely(dialog) }
        }

    /** Signs the locked users out; their locks go with their login, so the app is unlocked. */
    suspend fun signOut(state: AppLock.LockState.Locked) {
        for (userKey in state.authorities) {
            logoutCommand.signOut(userKey)
        }
        appLock.refreshState()
        withContext(Dispatchers.Main) { afterSignOut() }
    }

    companion object {
        /**
         * Java form of [signOut] (SignOutAsyncContinuation calls it); without a state the
         * current lock state is signed out.
         */
        @JvmStatic
        fun signOutAsync(owner: StoreCookieCoroutine, state: AppLock.LockState.Locked?, continuation: Continuation<Any?>): Any? {
            val locked = state ?: owner.appLock.state.value as? AppLock.LockState.Locked ?: return Unit
            val call: suspend () -> Any? = { owner.signOut(locked) }
            return call.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

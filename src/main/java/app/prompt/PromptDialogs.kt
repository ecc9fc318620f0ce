package app.prompt

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import welbemex.kurogo.R

/**
 * The dialog offered when a biometric challenge was declined: try again, or sign out.
 */
object PromptDialogs {
    @JvmStatic
    fun show(activity: Activity, retry: () -> Any?, signOut: () -> Any?): AlertDialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.app_lock_retry_message)
            .setCancelable(false)
            .setPositiveButton(R.string.app_lock_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.app_lock_sign_out) { _, _ -> signOut() }
            .show()
}

package app.helper

import android.app.Activity
import android.content.Intent
import timber.log.Timber

/** Starts activities for a result on behalf of page script (the bridge and the chrome client). */
object ActivityResultHelper {
    /** Starts [intent] from [activity] for [requestCode]; false when there is no activity or no app for it. */
    @JvmStatic
    fun launch(activity: Activity?, intent: Intent, requestCode: Int): Boolean {
        if (activity == null || activity.isFinishing) return false
        return try {
            activity.startActivityForResult(intent, requestCode)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            Timber.w(e, "no activity for %s", intent)
            false
        }
    }
}

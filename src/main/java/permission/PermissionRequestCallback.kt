package permission

import app.ui.PermissionCallback
import timber.log.Timber

/** The notification permission's answer: the app goes on either way; a refusal only means no notifications are shown. */
class PermissionRequestCallback : PermissionCallback {
    override fun onResult(granted: Boolean) {
        Timber.i("POST_NOTIFICATIONS %s", if (granted) "granted" else "refused")
    }
}

package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import renvitro.ContentUrl
import timber.log.Timber

/** Starts activities for links: the native app a link names, or an intent whose result comes back. */
object ActivityLauncher {
    /**
     * Opens [url] in the native app named by its `_renvitro_nativeappreference` parameter (a package
     * name, or a URL of the app's own scheme). True when an app took it, false when none can.
     */
    @JvmStatic
    fun canHandleUri(activity: Activity, url: ContentUrl): Boolean {
        val reference = url.getParam("_renvitro_nativeappreference")
        if (reference.isNullOrBlank()) {
            return false
        }
        val packageManager = activity.packageManager
        val referenceUri = Uri.parse(reference)
        val candidates = if (referenceUri.scheme != null) {
            listOf(Intent(Intent.ACTION_VIEW, referenceUri))
        } else {
            // The link itself, given to that package; else the package's launcher activity.
            listOfNotNull(
                url.uri?.let { Intent(Intent.ACTION_VIEW, it).setPackage(reference) },
                packageManager.getLaunchIntentForPackage(reference),
            )
        }
        for (intent in candidates) {
            if (intent.resolveActivity(packageManager) == null) {
                continue
            }
            try {
                activity.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                Timber.d("native app not started: $e")
            }
        }
        return false
    }

    /** Starts [intent] so that its result comes back to [activity] with [requestCode]. */
    @JvmStatic
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}

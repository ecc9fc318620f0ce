package ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens a URL outside the app, in whatever app the system picks for it (usually the browser). */
object UiNavigator {
    /** Starts an ACTION_VIEW intent for [url]; a blank URL or no app to take it is only logged. */
    @JvmStatic
    fun launchActivityForUrl(context: Context, url: String?): Boolean {
        if (url.isNullOrBlank()) {
            Timber.w("launchActivityForUrl: no url")
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // An application context has no task of its own to start the activity in.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w("No activity to open $url: $e")
            false
        }
    }
}

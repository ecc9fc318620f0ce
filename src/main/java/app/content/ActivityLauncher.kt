package app.content

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts activities from the current activity (which [activity] waits for) in [scope]; an intent no
 * app can take is logged and dropped.
 */
class ActivityLauncher(
    private val scope: CoroutineScope,
    private val activity: suspend () -> Any?,
) {
    fun launch(intent: Intent) {
        scope.launch(Dispatchers.Main) {
            val current = activity() as? Activity ?: return@launch
            try {
                current.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                Timber.w(e, "No activity for %s", intent)
            }
        }
    }
}

package snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows transient messages as snackbars at the bottom of the current activity (found through
 * [activityProvider] when a message is shown). Call [show] on the main thread.
 */
class SnackbarHelper(private val activityProvider: suspend () -> Any?) {
    /** A message and how long it stays ([Snackbar.LENGTH_INDEFINITE] by default: until dismissed). */
    data class Data @JvmOverloads constructor(
        @JvmField val message: String,
        @JvmField val duration: Int = Snackbar.LENGTH_INDEFINITE,
    )

    /** Shows [data] over the current activity's content; the returned snackbar dismisses it. */
    suspend fun show(data: Data): Snackbar {
        val activity = activityProvider() as Activity
        val root = activity.findViewById<View>(android.R.id.content)
        return Snackbar.make(root, data.message, data.duration).also { it.show() }
    }
}

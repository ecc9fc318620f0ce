package ui

import android.widget.Toast
import welbemex.kurogo.application.KurogoApplication

/**
 * Shows a short message to the user as a toast, from any thread.
 */
object MessageDisplay {
    @JvmStatic
    fun show(message: String) {
        val context = KurogoApplication.instance ?: return
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

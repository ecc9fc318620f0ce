package app.ui

import android.content.Context
import android.content.Intent
import welbemex.kurogo.activity.ModuleActivity

/**
 * Brings up the app's main screen (ModuleActivity) from anywhere: on top of the task, reusing the
 * running instance; with a URL, the screen opens it (ModuleActivity reads the `url` extra).
 */
class MainScreenController(private val context: () -> Context) {
    fun intent(url: String? = null): Intent =
        Intent(context(), ModuleActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .apply { if (url != null) putExtra("url", url) }

    /** Shows the main screen, opening [url] in it when given. */
    fun show(url: String? = null) {
        context().startActivity(intent(url))
    }
}

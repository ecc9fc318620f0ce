package auth

import android.app.Activity

/** Answers a page's HTTP authentication request: with the entered credentials, or cancelled when they are null. */
object HttpAuthHandler {
    /** Where the answer goes (the web view's own authentication handler, as the web view client wraps it). */
    fun interface Callback {
        fun onAnswer(username: String?, password: String?)
    }

    /** [activity] is the one the dialog was shown over (null on cancel); the answer goes to [callback]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun respond(activity: Activity?, username: String?, password: String?, callback: Callback?) {
        callback?.onAnswer(username, password)
    }
}

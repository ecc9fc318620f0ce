package diagnostics

import timber.log.Timber

/** Logs a value that is in an unexpected state, naming the value. */
object StateLog {
    @JvmStatic
    fun warn(subject: Any?, message: String) {
        Timber.w("$message: $subject")
    }
}

package async

import timber.log.Timber

/**
 * Takes the `data` string of a server error envelope. Nothing in the app acts on it beyond the
 * log; it is kept so a caller can read the latest one.
 */
object CoroutineLauncher {
    @Volatile
    var latestErrorData: String? = null
        private set

    @JvmStatic
    fun submit(data: String?) {
        latestErrorData = data
        if (data != null) Timber.d("API error data: %s", data)
    }
}

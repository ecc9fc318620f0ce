package notifications

import android.content.SharedPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The push token and its registration with the site. KurogoFirebaseListenerService.onNewToken keeps
 * each new FCM token in the app preferences under [TOKEN_KEY]; [start] hands the stored token, and
 * every new one, to the device registration as soon as hello names the site's `device_register`
 * endpoint.
 *
 * @param preferences the app preferences (AppConfig.getPreferences), where the token is kept
 */
class PushNotificationManager(private val preferences: SharedPreferences) {
    /** The stored FCM token, or null before Firebase has handed one over. */
    val token: String?
        get() = preferences.getString(TOKEN_KEY, null)?.takeIf { it.isNotEmpty() }

    /** The stored token (if any), then every new one. */
    val tokens: Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == TOKEN_KEY) token?.let { trySend(it) }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        token?.let { trySend(it) }
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    /**
     * Registers the device: for the latest `device_register` URL of [registerUrls] (hello's
     * apiEndpoints) and the latest token, calls [register] (EndpointFetcher.fetchMessaging with
     * device_token, app_id, device_id, pass_key, and the answer cached). A newer URL or token
     * cancels a registration still running. A failed registration is logged; the next change
     * tries again.
     */
    fun start(
        scope: CoroutineScope,
        registerUrls: Flow<String?>,
        register: suspend (url: String, token: String) -> Unit,
    ): Job = scope.launch {
        combine(registerUrls.filterNotNull().distinctUntilChanged(), tokens) { url, token -> url to token }
            .distinctUntilChanged()
            .collectLatest { (url, token) ->
                try {
                    register(url, token)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Device registration with %s failed", url)
                }
            }
    }

    companion object {
        /** The preference key of the FCM token. */
        const val TOKEN_KEY = "notifications.gcm.token"
    }
}

package auth

import android.content.SharedPreferences
import notifications.PushNotificationManager

/**
 * The device's push-messaging (FCM) token as KurogoFirebaseListenerService stored it in the app
 * preferences; [getToken] is null until one has arrived.
 */
class TokenStore(private val preferences: () -> SharedPreferences) {
    suspend fun getToken(): String? =
        preferences().getString(PushNotificationManager.TOKEN_KEY, null)?.takeIf { it.isNotEmpty() }
}

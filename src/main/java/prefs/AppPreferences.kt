package prefs

import app.auth2.AppConfig

/**
 * Writes to the app's own preference file (AppConfig.getPreferences), for parts that have no
 * context at hand, such as the push token from KurogoFirebaseListenerService.
 */
object AppPreferences {
    @JvmStatic
    fun putString(key: String, value: String?) {
        AppConfig.getPreferences().edit().putString(key, value).apply()
    }
}

package app.dependencies

import android.content.SharedPreferences
import app.auth2.AppConfig

/**
 * The global preferences getter (AppConfig's global preferences, fetched again on each call) as the
 * Java callers name it; they read [value] / [appComponent] only so the class is loaded first.
 */
object GlobalPreferencesProvider : () -> SharedPreferences {
    @JvmField val value: Int = 0

    @JvmField val appComponent: Int = 0

    override fun invoke(): SharedPreferences = AppConfig.getGlobalPreferences()
}

package preferences

import android.content.SharedPreferences
import app.auth2.AppConfig

/** The app's global preferences (AppConfig's global preference file). */
fun getGlobalPreferences(): SharedPreferences = AppConfig.getGlobalPreferences()

/*
 * Returns the global SharedPreferences by calling getGlobalPreferences on each invocation.
 */
package app.dependencies

import android.content.SharedPreferences
import preferences.getGlobalPreferences

internal object GlobalPreferencesGetter {
    operator fun invoke(): SharedPreferences {
        return getGlobalPreferences()
    }
}

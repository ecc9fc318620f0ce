/*
 * Exposes getGlobalPreferences as an invokable object, calling it on each use.
 */
package app.dependencies

import android.content.SharedPreferences
import preferences.getGlobalPreferences

internal object GlobalPreferencesHolder {
    operator fun invoke(): SharedPreferences = getGlobalPreferences()
}

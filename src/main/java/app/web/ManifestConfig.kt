package app.web

import android.content.SharedPreferences
import android.os.Bundle

/**
 * The manifest's meta-data settings (`KurogoURL`, `NativeAppSlug`, ...), each overridden by a value
 * stored in [preferences] under the same key. [metaData] is null when the manifest declares none.
 */
class ManifestConfig(private val metaData: Bundle?, private val preferences: SharedPreferences) {
    /** The stored value of [key], else the manifest's; null when neither has one. */
    fun getString(key: String): String? =
        preferences.all[key]?.toString() ?: metaData?.get(key)?.toString()

    /** [getString] read as a flag ("true"/"1"); [default] when neither has a value. */
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        getString(key)?.let { it.equals("true", ignoreCase = true) || it == "1" } ?: default

    /** The site root the app talks to. */
    val kurogoUrl: String?
        get() = getString("KurogoURL")
}

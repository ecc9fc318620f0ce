package resources

import android.content.SharedPreferences
import android.os.Bundle
import app.web.ManifestConfig

/**
 * ContextServiceProvider kind 1's name for the manifest settings: the app's meta-data, each value
 * overridden by the default shared preferences ([preferencesProvider], opened on first use);
 * [config] is the app.web.ManifestConfig that reads them.
 */
class MetaDataProvider(private val preferencesProvider: () -> Any?, @JvmField val metaData: Bundle?) {
    val config: ManifestConfig by lazy { ManifestConfig(metaData, preferencesProvider() as SharedPreferences) }

    /** The stored value of [key], else the manifest's; null when neither has one. */
    fun getString(key: String): String? = config.getString(key)
}

package app.api

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

/**
 * The app preferences (the `<appId>.AppPreferences` file AppConfig names) as the cache of the API
 * responses: hello, site config, menus, sites, locate site, the device registration and the
 * server's hashes (`generalApiResponseKey`), each kept as JSON under its own key.
 */
class PreferenceStore(@JvmField val preferencesProvider: () -> SharedPreferences) {

    /** The API session's store: the app preferences of [context]'s application. */
    constructor(context: Context) : this({
        context.applicationContext.getSharedPreferences(context.packageName + ".AppPreferences", Context.MODE_PRIVATE)
    })

    /** The preferences, opened on first use. */
    val preferences = Preferences()

    /** [preferences] under the name the menus cache reads them by. */
    val sharedPreferences: Preferences
        get() = preferences

    inner class Preferences {
        private val lazyValue = lazy(preferencesProvider)

        val value: SharedPreferences
            get() = lazyValue.value

        fun get(): SharedPreferences = lazyValue.value
    }

    /** Stores [value] as the JSON [serializer] makes of it; a null JSON removes the key. */
    fun save(key: String, value: Any?, serializer: (Any?) -> Any?) {
        val json = try {
            serializer(value) as String?
        } catch (e: Exception) {
            Timber.w(e, "Could not store %s", key)
            return
        }
        val editor = preferences.value.edit()
        if (json == null) editor.remove(key) else editor.putString(key, json)
        editor.apply()
    }

    /** [save] under the name some callers use. */
    fun put(key: String, value: Any?, serializer: (Any?) -> Any?) = save(key, value, serializer)

    /** [readJson] under the name some callers use. */
    fun getOrCreate(key: String, parser: (String) -> Any?): Any? = readJson(key, parser)

    /** The value [parser] reads from the JSON stored under [key]; null when none is stored or it does not parse. */
    fun readJson(key: String, parser: (String) -> Any?): Any? {
        val json = preferences.value.getString(key, null) ?: return null
        return try {
            parser(json)
        } catch (e: Exception) {
            Timber.w(e, "Ignoring unreadable %s", key)
            null
        }
    }
}

/** The API session's name for its [PreferenceStore]. */
typealias Storage = PreferenceStore

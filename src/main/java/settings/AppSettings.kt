package settings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * The app's settings from its manifest meta-data (the content server URL, the app slug, the
 * aggressive session-cookie clearance switch, ...), read once from the package info.
 */
class AppSettings(context: Context) {
    @JvmField
    val metaData: Bundle = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } ?: Bundle()

    fun getString(key: String): String? = metaData.get(key)?.toString()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        when (val value = metaData.get(key)) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull() ?: defaultValue
            else -> defaultValue
        }

    val kurogoUrl: String? get() = getString("KurogoURL")
    val nativeAppSlug: String? get() = getString("NativeAppSlug")
    val appVersionName: String? get() = getString("AppVersionName")
    val isAggressiveSessionCookieClearanceEnabled: Boolean
        get() = getBoolean("IsEnabledAggressiveSessionCookieClearance")
}

package device

import activity.ActivityLifecycleMonitor
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.TimeZone

/**
 * The device's display and locale metadata as last seen on an activity (screen size in dp,
 * density, font scale, dark mode, locale, time zone), kept in its own preference file so a new
 * process starts from the last values. [metadata] holds the current map.
 */
class DeviceMetadataRepository(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(context.packageName + ".DeviceMetadata", Context.MODE_PRIVATE)

    private val state = MutableStateFlow(load())

    val metadata: StateFlow<Map<String, String>> = state.asStateFlow()

    operator fun get(key: String): String? = state.value[key]

    /** Stores [values] over the current ones; unchanged values write nothing. */
    @Synchronized
    fun update(values: Map<String, String>) {
        val merged = LinkedHashMap(state.value).apply { putAll(values) }
        if (merged == state.value) return
        preferences.edit().apply {
            values.forEach { (key, value) -> putString(key, value) }
        }.apply()
        state.value = merged
    }

    private fun load(): Map<String, String> =
        preferences.all.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }.toMap(LinkedHashMap())

    companion object {
        /** The metadata an activity shows: its display metrics and configuration. */
        @JvmStatic
        fun read(activity: Activity): Map<String, String> {
            val resources = activity.resources
            val metrics = resources.displayMetrics
            val configuration = resources.configuration
            val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            return linkedMapOf(
                "screenWidthDp" to configuration.screenWidthDp.toString(),
                "screenHeightDp" to configuration.screenHeightDp.toString(),
                "density" to metrics.density.toString(),
                "fontScale" to configuration.fontScale.toString(),
                "darkMode" to night.toString(),
                "locale" to (configuration.locales.get(0)?.toLanguageTag() ?: ""),
                "timeZone" to TimeZone.getDefault().id,
            )
        }
    }
}

/**
 * Collects the device metadata into [repository] in [scope]: from the current activity at once, if
 * there is one, then from every activity the [monitor] sees resumed (a rotation, a font or
 * locale change resumes it again).
 */
fun collectDeviceMetadata(
    scope: CoroutineScope,
    monitor: ActivityLifecycleMonitor,
    repository: DeviceMetadataRepository,
): Job = scope.launch {
    monitor.currentActivityOrNull()?.let { repository.update(DeviceMetadataRepository.read(it)) }
    monitor.resumedActivityEvents.collect { activity -> repository.update(DeviceMetadataRepository.read(activity)) }
}

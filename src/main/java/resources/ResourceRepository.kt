package resources

import android.content.Context
import android.os.Build
import device.DeviceMetadataRepository

/**
 * The device information the login workflow is handed (SafeTaskProvider kind 3): the app's
 * package and version, the Android release and model, and the display and locale metadata the
 * device metadata repository last saw on an activity.
 */
class ResourceRepository private constructor(
    private val context: Context,
    private val deviceMetadata: DeviceMetadataRepository,
) {
    /** The device information as key/value pairs (the metadata's current values last). */
    fun deviceInformation(): Map<String, String> {
        val info = linkedMapOf(
            "appId" to context.packageName,
            "osVersion" to Build.VERSION.RELEASE.orEmpty(),
            "model" to Build.MODEL.orEmpty(),
        )
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull()?.let { info["appVersion"] = it }
        return info + deviceMetadata.metadata.value
    }

    companion object {
        fun create(context: Context, deviceMetadata: DeviceMetadataRepository): ResourceRepository =
            ResourceRepository(context.applicationContext, deviceMetadata)
    }
}

package app.device

import android.content.Context
import device.DeviceMetadataRepository

/** The device's metadata (screen, locale, ...) as the API's device info sends it. */
class DeviceMetadata private constructor() {
    /** Builds the metadata from the app's context and the store the started activities fill. */
    object ContextProvider {
        /** What [repository] has collected so far; [context] is taken and not used (the activities are read as they start). */
        @JvmStatic
        fun create(@Suppress("UNUSED_PARAMETER") context: Context, repository: DeviceMetadataRepository): Map<String, String> =
            repository.metadata.value
    }
}

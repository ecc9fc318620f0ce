package device

import android.os.Build
import java.util.Locale

/** What this device is: maker, model and Android release, as the app describes itself to the server. */
interface DeviceIdentity {
    val manufacturer: String
    val model: String
    val osVersion: String
    val sdkVersion: Int

    /** The identity as request fields (device, model, OS version, SDK level). */
    fun describe(): Map<String, String> = linkedMapOf(
        "device" to "$manufacturer $model",
        "model" to model,
        "platform" to "android",
        "osVersion" to osVersion,
        "sdkVersion" to sdkVersion.toString(),
    )
}

/** The identity read from android.os.Build. */
class DefaultDeviceIdentity : DeviceIdentity {
    override val manufacturer: String = Build.MANUFACTURER ?: "unknown"
    override val model: String = Build.MODEL ?: "unknown"
    override val osVersion: String = Build.VERSION.RELEASE ?: "unknown"
    override val sdkVersion: Int = Build.VERSION.SDK_INT
}

/**
 * The one device identity of the process: containers built later reuse the one the first stored.
 * Read and written under [lock].
 */
object DeviceIdentityHolder {
    @JvmField
    val lock = Any()

    @JvmStatic
    @Volatile
    var instance: DeviceIdentity? = null
}

/**
 * Describes the device to the server: the [identity] fields, then the latest collected device
 * metadata ([metadata] returns a map of them, or null before any were collected) and the locale.
 */
class DeviceInfoProvider(
    private val metadata: () -> Any?,
    @JvmField val identity: DeviceIdentity,
) {
    fun deviceInfo(): Map<String, String> {
        val info = LinkedHashMap(identity.describe())
        (metadata() as? Map<*, *>)?.forEach { (key, value) ->
            if (key != null && value != null) info[key.toString()] = value.toString()
        }
        info.putIfAbsent("locale", Locale.getDefault().toLanguageTag())
        return info
    }
}

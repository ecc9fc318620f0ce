package app.location

import activity.ActivityLifecycleMonitor
import activity.ActivityResultEvent
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.flow.Flow

/**
 * What the fused location provider is built from: the activity it works through, the activity
 * results it waits on, the application context (for asking without an activity) and the
 * Play-services clients it talks to. ProviderFactory kind 0 builds the provider from it.
 */
class LocationModule @JvmOverloads constructor(
    @JvmField val activityLifecycleMonitor: ActivityLifecycleMonitor,
    @JvmField val activityResult: Flow<ActivityResultEvent?>,
    @JvmField val context: Context? = null,
    @JvmField val locationClient: (Context) -> FusedLocationProviderClient = { playServicesLocationClient(it) },
    @JvmField val settingsClient: (Context) -> SettingsClient = { playServicesSettingsClient(it) },
) {
    /** The order ContextServiceProvider kind 2 passes them in: the context first. */
    constructor(context: Context, activityLifecycleMonitor: ActivityLifecycleMonitor, activityResult: Flow<ActivityResultEvent?>) :
        this(activityLifecycleMonitor, activityResult, context)

    companion object {
        /**
         * Google Play services' fused location client. A host without Play services (Robolectric)
         * puts its stand-in here; it is read on every use, so it may be set after the app started.
         */
        @JvmStatic
        var playServicesLocationClient: (Context) -> FusedLocationProviderClient =
            { LocationServices.getFusedLocationProviderClient(it) }

        /** Google Play services' location settings client, replaced like the location client. */
        @JvmStatic
        var playServicesSettingsClient: (Context) -> SettingsClient =
            { LocationServices.getSettingsClient(it) }
    }
}

package app.location

import android.content.Context
import android.location.LocationManager

/**
 * The app's own location path, over Android's LocationManager: which provider a request of this
 * [priority] uses, and the smallest move in metres ([minDistance]) between two updates.
 * [locationSource] gives the LocationSource for a context; the API session takes its
 * `_renvitro_lat`/`_renvitro_lon` from it.
 */
class LocationProvider(
    val priority: Priority,
    val minDistance: Float,
) {
    /** How accurate a fix must be, as the LocationManager provider that gives it. */
    enum class Priority(val provider: String) {
        HIGH(LocationManager.GPS_PROVIDER),
        MEDIUM(LocationManager.NETWORK_PROVIDER),
        LOW(LocationManager.NETWORK_PROVIDER),
        PASSIVE(LocationManager.PASSIVE_PROVIDER),
    }

    /**
     * Asked when location is off for every provider a request could use: the enable-location
     * dialog (EnableLocationServiceRequester.enableLocationService, or its Java reference
     * LocationManagerFunction); true when the provider is on afterwards. Unset, such a request
     * just gives the location-unavailable result.
     */
    @Volatile
    var enableLocationService: (suspend (LocationManager, String) -> Boolean)? = null

    fun locationSource(context: Context): LocationSource =
        LocationManagerSource(
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
            this,
        )
}

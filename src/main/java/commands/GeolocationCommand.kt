package commands

import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import app.location.LocationResult2
import app.location.LocationSource
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `geolocation`: one fresh location fix from [locationProvider], answered as `{"latitude",
 * "longitude", "accuracy", "timestamp"}` (plus `altitude` when known), or the source's error.
 */
class GeolocationCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    /** Set by the bridge handler before [execute]. */
    lateinit var locationProvider: LocationSource

    override suspend fun execute() {
        val result = locationProvider.currentLocation()
        when (result) {
            is LocationResult2.SuccessResult -> {
                val location = result.location
                val data = JSONObject()
                    .put("latitude", location.latitude)
                    .put("longitude", location.longitude)
                    .put("accuracy", location.accuracy.toDouble())
                    .put("timestamp", location.time)
                if (location.hasAltitude()) {
                    data.put("altitude", location.altitude)
                }
                respond(data)
            }
            is LocationResult2.ErrorResult -> fail(result.error.message ?: "Location unavailable")
            else -> fail("Location unavailable")
        }
    }
}

/*
 * Stand-in for Google Play services' location clients (the fused location client and the location
 * settings client). Play services is a host app that Robolectric does not have, so the real clients
 * never answer there. This one hands every request on to Android's LocationManager: a location set
 * through Robolectric's LocationManager shadow (simulateLocation / setLastKnownLocation) reaches the
 * app's fused-location code (app.location.PlayServicesLocationProvider), and switching the
 * shadow's providers off makes the settings check ask for a resolution. install() puts it into
 * app.location.LocationModule, which the app reads on every use.
 */
package stubs.playservices

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.location.LocationModule
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import android.location.LocationListener as PlatformLocationListener

@SuppressLint("MissingPermission")
class LocationManagerFusedClient(context: Context) : FusedLocationProviderClient, SettingsClient {
    private val context: Context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The platform listener registered for each callback or listener the app handed in. */
    private val registrations = HashMap<Any, PlatformLocationListener>()

    // --- updates ---

    override fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper?,
    ): Task<Void> = register(request, callback, executorOf(looper)) { callback.onLocationResult(LocationResult.create(listOf(it))) }

    override fun requestLocationUpdates(
        request: LocationRequest,
        executor: Executor,
        callback: LocationCallback,
    ): Task<Void> = register(request, callback, executor) { callback.onLocationResult(LocationResult.create(listOf(it))) }

    override fun requestLocationUpdates(
        request: LocationRequest,
        listener: LocationListener,
        looper: Looper?,
    ): Task<Void> = register(request, listener, executorOf(looper)) { listener.onLocationChanged(it) }

    override fun requestLocationUpdates(
        request: LocationRequest,
        executor: Executor,
        listener: LocationListener,
    ): Task<Void> = register(request, listener, executor) { listener.onLocationChanged(it) }

    override fun requestLocationUpdates(request: LocationRequest, pendingIntent: PendingIntent): Task<Void> =
        unsupported()

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> = unregister(callback)

    override fun removeLocationUpdates(listener: LocationListener): Task<Void> = unregister(listener)

    override fun removeLocationUpdates(pendingIntent: PendingIntent): Task<Void> = unsupported()

    // --- single fixes ---

    override fun getLastLocation(): Task<Location> = Tasks.forResult(newestKnownLocation())

    override fun getLastLocation(request: LastLocationRequest): Task<Location> = lastLocation

    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> {
        val source = TaskCompletionSource<Location>()
        val providers = providersFor(priority)
        if (providers.isEmpty()) {
            source.setResult(null)
            return source.task
        }
        val listener = object : PlatformLocationListener {
            override fun onLocationChanged(location: Location) {
                locationManager.removeUpdates(this)
                source.trySetResult(location)
            }
        }
        providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
        token?.onCanceledRequested {
            locationManager.removeUpdates(listener)
            source.trySetResult(null)
        }
        return source.task
    }

    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> =
        getCurrentLocation(request.priority, token)

    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()

    override fun flushLocations(): Task<Void> = Tasks.forResult(null)

    override fun setMockMode(isMockMode: Boolean): Task<Void> = Tasks.forResult(null)

    override fun setMockLocation(location: Location): Task<Void> = Tasks.forResult(null)

    // --- settings ---

    /** Location is usable when GPS or network location is on; otherwise the location settings screen resolves it. */
    override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val gps = isEnabled(LocationManager.GPS_PROVIDER)
        val network = isEnabled(LocationManager.NETWORK_PROVIDER)
        if (gps || network) {
            val states = LocationSettingsStates(gps, network, false, gps, network, false)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }
        val settings = PendingIntent.getActivity(
            context,
            0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val status = Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)
        return Tasks.forException(ResolvableApiException(status))
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> =
        ApiKey.getSharedApiKey(LocationServices.API, Api.ApiOptions.NO_OPTIONS, null)

    // --- LocationManager side ---

    private fun register(
        request: LocationRequest,
        key: Any,
        executor: Executor,
        deliver: (Location) -> Unit,
    ): Task<Void> {
        unregister(key)
        val providers = providersFor(request.priority)
        val listener = PlatformLocationListener { location -> deliver(location) }
        registrations[key] = listener
        providers.forEach {
            locationManager.requestLocationUpdates(
                it,
                request.minUpdateIntervalMillis,
                request.minUpdateDistanceMeters,
                executor,
                listener,
            )
        }
        return Tasks.forResult(null)
    }

    private fun unregister(key: Any): Task<Void> {
        registrations.remove(key)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    /** The enabled providers that give a fix of this priority, the most accurate first. */
    private fun providersFor(priority: Int): List<String> =
        when (priority) {
            Priority.PRIORITY_HIGH_ACCURACY -> listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            Priority.PRIORITY_PASSIVE -> listOf(LocationManager.PASSIVE_PROVIDER)
            else -> listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }.filter(::isEnabled)

    private fun isEnabled(provider: String): Boolean =
        provider in locationManager.allProviders && locationManager.isProviderEnabled(provider)

    private fun newestKnownLocation(): Location? =
        locationManager.allProviders
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull(Location::getTime)

    private fun executorOf(looper: Looper?): Executor {
        val handler = Handler(looper ?: Looper.getMainLooper())
        return Executor { handler.post(it) }
    }

    private fun <T> unsupported(): Task<T> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Not in the LocationManager stand-in")))

    companion object {
        /** Makes the app's fused-location code use this stand-in from now on. */
        @JvmStatic
        fun install() {
            LocationModule.playServicesLocationClient = { LocationManagerFusedClient(it) }
            LocationModule.playServicesSettingsClient = { LocationManagerFusedClient(it) }
        }
    }
}

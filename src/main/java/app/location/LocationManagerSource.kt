package app.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.flow.collectWithTimeoutOnFirst
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * A LocationSource over Android's LocationManager (the path LocationProvider builds). Updates come
 * from one provider through ForwardingLocationListener, removed again
 * when collection stops. No first fix within ten seconds gives the timeout result.
 */
internal class LocationManagerSource(
    private val locationManager: LocationManager,
    private val settings: LocationProvider,
) : LocationSource {

    @SuppressLint("MissingPermission")
    override fun configureLocation(request: LocationRequestConfig): Flow<LocationResult2> = flow {
        val provider = usableProvider(providerFor(request.accuracy))
        if (provider == null) {
            emit(LocationResult2.ErrorResult(LocationException.LocationUnavailableException.INSTANCE))
            return@flow
        }
        val updates = callbackFlow {
            val listener = ForwardingLocationListener(LocationCallbackHandler(this, 0))
            try {
                locationManager.requestLocationUpdates(
                    provider,
                    MIN_TIME_MILLIS,
                    maxOf(request.displacement, settings.minDistance),
                    listener,
                    Looper.getMainLooper(),
                )
            } catch (ex: SecurityException) {
                // No location permission: one unavailable result, then the flow ends.
                trySend(LocationResult2.ErrorResult(LocationException.LocationUnavailableException(ex)))
                close()
            }
            val job = coroutineContext[Job]!!
            awaitClose {
                // Cancelling first keeps a late update from being delivered while updates are removed.
                job.cancel(null)
                locationManager.removeUpdates(listener)
            }
        }
        updates.collectWithTimeoutOnFirst(
            FIRST_FIX_TIMEOUT_MILLIS,
            timeout = { emit(LocationResult2.ErrorResult(LocationException.LocationTimeoutException(null))) },
        ) {
            emitAll(it)
        }
    }

    /** The newest fix any provider already holds; null when none holds one (or no permission). */
    @SuppressLint("MissingPermission")
    override suspend fun lastKnownLocation(): LocationResult2? =
        locationManager.allProviders
            .mapNotNull { provider ->
                try {
                    locationManager.getLastKnownLocation(provider)
                } catch (ex: SecurityException) {
                    null
                }
            }
            .maxByOrNull(Location::getTime)
            ?.let { LocationResult2.SuccessResult(it) }

    override suspend fun currentLocation(): LocationResult2 =
        configureLocation(LocationRequestConfig()).first()

    private fun providerFor(accuracy: Accuracy): String =
        when (accuracy) {
            Accuracy.DEFAULT -> settings.priority.provider
            Accuracy.BALANCED, Accuracy.LOW -> LocationManager.NETWORK_PROVIDER
            Accuracy.PASSIVE -> LocationManager.PASSIVE_PROVIDER
        }

    /**
     * The preferred provider when it is on, else another one that is on, else the preferred one if
     * the user turns location on when asked; null when location stays off.
     */
    private suspend fun usableProvider(preferred: String): String? {
        if (isEnabled(preferred)) return preferred
        FALLBACK_PROVIDERS.firstOrNull { it != preferred && isEnabled(it) }?.let { return it }
        val enableLocationService = settings.enableLocationService ?: return null
        return if (enableLocationService(locationManager, preferred)) preferred else null
    }

    private fun isEnabled(provider: String): Boolean =
        try {
            provider in locationManager.allProviders && locationManager.isProviderEnabled(provider)
        } catch (ex: IllegalArgumentException) {
            false
        }

    private companion object {
        val MIN_TIME_MILLIS = TimeUnit.SECONDS.toMillis(10)
        val FIRST_FIX_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10)
        val FALLBACK_PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}

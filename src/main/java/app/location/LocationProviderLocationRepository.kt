package app.location

import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Location results of one request [config] from a [source] (the container's
 * createLocationRepository(config, maxAgeMillis)). [getLocationResult] asks for one fix; callers
 * arriving while it runs share it, and a fix younger than [maxAgeMillis] is handed out again
 * instead of asking anew. [locationUpdates] is the continuous form (locate-site).
 */
class LocationProviderLocationRepository(
    private val source: LocationSource,
    private val config: LocationRequestConfig,
    private val maxAgeMillis: Long,
) {
    private val lock = Mutex()
    private var inFlight: CompletableDeferred<LocationResult2>? = null
    private var latest: LocationResult2.SuccessResult? = null
    private var latestAt = 0L

    suspend fun getLocationResult(): LocationResult2 {
        val pending = lock.withLock {
            latest?.takeIf { SystemClock.elapsedRealtime() - latestAt < maxAgeMillis }?.let { return it }
            inFlight?.let { return@withLock it to false }
            CompletableDeferred<LocationResult2>().also { inFlight = it } to true
        }
        val (result, mine) = pending
        if (mine) {
            val fix = try {
                source.configureLocation(config).first()
            } catch (ex: Throwable) {
                withContext(NonCancellable) { lock.withLock { inFlight = null } }
                result.completeExceptionally(ex)
                throw ex
            }
            lock.withLock {
                inFlight = null
                if (fix is LocationResult2.SuccessResult) {
                    latest = fix
                    latestAt = SystemClock.elapsedRealtime()
                }
            }
            result.complete(fix)
        }
        return try {
            result.await()
        } catch (ex: CancellationException) {
            if (mine) throw ex
            currentCoroutineContext().ensureActive()
            getLocationResult()
        }
    }

    fun locationUpdates(): Flow<LocationResult2> = source.configureLocation(config)
}

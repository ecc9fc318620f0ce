/*
 * Turns a location request config into a Flow of LocationResult2 values backed by the Play
 * services fused location and settings clients. Each collection first checks the device location
 * settings (ensureLocationEnabled), then streams updates (collectLocationUpdates). If the check
 * fails with RESOLUTION_REQUIRED, resolveSettingsResolution launches the system dialog and waits
 * for its activity result before collecting again. The two deferred fields let overlapping
 * collections share one running settings check and one open dialog. lastKnownLocation and
 * currentLocation are one-shot calls built on the same clients and flow, turning failures into
 * null or an error result.
 */
package app.location

import activity.ActivityLifecycleMonitor
import activity.ActivityResultEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.os.Build
import android.os.Looper
import app.location.LocationException
import app.flow.collectWithTimeoutOnFirst
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The activity monitor supplies the current activity for the clients, the settings check and the
 * dialog launch. activityResult carries the dialog's outcome back. The default clients module is
 * built from these same two inputs.
 */
class PlayServicesLocationProvider(
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val activityResult: Flow<ActivityResultEvent>,
    private val clients: LocationModule = LocationModule(activityLifecycleMonitor, activityResult),
) : LocationSource {
    /**
     * The form ContextServiceProvider kind 2 builds: the provider of [module]'s activity monitor,
     * results and clients. [activity] (a getter of the monitor's activity) is taken and not used:
     * the provider asks the monitor itself.
     */
    constructor(module: LocationModule, @Suppress("UNUSED_PARAMETER") activity: Any?) :
        this(module.activityLifecycleMonitor, module.activityResult.filterNotNull(), module)

    /**
     * Settings check that is currently running, awaited by every caller of ensureLocationEnabled
     * until it finishes. The completion listener resets it to null, so a later collection starts a
     * fresh check.
     */
    private var locationClient: CompletableDeferred<Unit>? = null
    /**
     * Outcome of a resolution dialog that is currently open. A caller that arrives while it is set
     * awaits the same Boolean instead of launching a second dialog. It is cleared before
     * completion, both on a result and on cancellation.
     */
    private var pendingClient: CompletableDeferred<Boolean>? = null

    @SuppressLint("MissingPermission", "RestrictedApi")
    override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult2> {
        // Built once per configureLocation call, so every collection of the returned flow reuses
        // the same request.
        val locationRequest = LocationRequest.create()

        // For example, Accuracy.BALANCED becomes PRIORITY_BALANCED_POWER_ACCURACY and DEFAULT
        // becomes PRIORITY_HIGH_ACCURACY.
        val priority =
            when (locationRequestConfig.accuracy) {
                Accuracy.DEFAULT -> LocationRequest.PRIORITY_HIGH_ACCURACY
                Accuracy.BALANCED -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                Accuracy.LOW -> LocationRequest.PRIORITY_LOW_POWER
                Accuracy.PASSIVE -> LocationRequest.PRIORITY_NO_POWER
            }

        locationRequest.setPriority(priority)

        // Updates are asked for about every 60000 ms but are accepted as often as every 10000 ms.
        locationRequest.setInterval(TimeUnit.MINUTES.toMillis(1))
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(10))

        val distance = locationRequestConfig.displacement
        // setSmallestDisplacement takes metres; updates closer than this to the previous fix are
        // not delivered.
        locationRequest.setSmallestDisplacement(distance)

        // The flow is cold, so nothing below runs until it is collected, and each collector
        // repeats the settings check and registers its own callback.
        return flow {
            // A failed settings check throws out of ensureLocationEnabled before any updates are
            // requested.
            try {
                //check settings
                ensureLocationEnabled(locationRequest)

                collectLocationUpdates(locationRequest, locationRequestConfig)
            } catch (ex: Throwable) {
                // Only RESOLUTION_REQUIRED is recovered here. Any other failure, including the
                // flow's own CancellationException, is rethrown to the collector.
                when {
                    ex is ApiException && ex.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        val resolutionResult = (ex as ResolvableApiException)
                        //try to resolve
                        if (!resolveSettingsResolution(resolutionResult)) {
                            // A declined or failed dialog produces a single error item, and then
                            // the flow completes.
                            emit(LocationResult2.ErrorResult(LocationException.SettingsResolutionException.INSTANCE))
                        } else {
                            // After the user accepts, updates are collected without running the
                            // settings check again.
                            collectLocationUpdates(locationRequest, locationRequestConfig)
                        }
                    }

                    else -> throw ex
                }
            }
        }
    }

    /**
     * Bridges the callback API into a flow, forwards its items to the outer collector, and emits a
     * timeout error if no first item arrives within 10000 ms.
     */
    @SuppressLint("MissingPermission")
    private suspend fun FlowCollector<LocationResult2>.collectLocationUpdates(
        locationRequest: LocationRequest,
        locationRequestConfig: LocationRequestConfig,
    ) {
        // The callback is registered when the inner flow is collected. awaitClose keeps it
        // registered until the outer collection stops.
        val updates = callbackFlow {
            val client = clients.locationClient(activityLifecycleMonitor.getActivity())

            val callback =
                object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        super.onLocationResult(locationResult)

                        // A delivery that has no last location becomes NoLocationAvailable instead
                        // of being dropped.
                        val result =
                            when (val location = locationResult.lastLocation) {
                                null -> LocationResult2.NoLocationAvailable
                                else -> {
                                    LocationResult2.SuccessResult(location)
                                }
                            }
                        // trySend does not block the main-looper callback. If the channel cannot
                        // take the item, that result is lost.
                        trySend(result)
                    }
                }
            // Callbacks run on the main looper.
            client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())

            awaitClose {
                // Unregistering on close stops Play services delivering to a collector that has
                // already gone.
                client.removeLocationUpdates(callback)
            }
        }

        //wait for the first update within ten seconds
        updates.collectWithTimeoutOnFirst(
            TimeUnit.SECONDS.toMillis(10),
            timeout = {
                emit(
                    LocationResult2.ErrorResult(
                        LocationException.LocationTimeoutException(null)
                    )
                )
            },
        ) {
            // Forwards everything from the flow that collectWithTimeoutOnFirst hands over. The
            // timeout block above emits a LocationTimeoutException error result instead.
            emitAll(it)
        }
    }

    /**
     * Asks the settings client whether the request can be satisfied. It suspends until the task
     * completes and rethrows the task's exception on failure.
     */
    @SuppressLint("RestrictedApi")
    private suspend fun ensureLocationEnabled(locationRequest: LocationRequest) {
        val context = activityLifecycleMonitor.getActivity().applicationContext

        // The new deferred is stored before the task starts, so a caller arriving while the check
        // runs awaits this one instead of starting another.
        val client = locationClient ?: CompletableDeferred<Unit>().also { client ->
            locationClient = client
            clients
                .settingsClient(context)
                .checkLocationSettings(
                    LocationSettingsRequest
                        .Builder()
                        .addLocationRequest(locationRequest)
                        .setAlwaysShow(true)
                        .build()
                )
                .addOnCompleteListener { task ->
                    // the settings check outcome is handed over through the deferred
                    locationClient = null
                    val error = task.exception
                    // A failing task carries an exception. An ApiException with
                    // RESOLUTION_REQUIRED then reaches configureLocation's catch through await
                    // below.
                    if (error != null) {
                        client.completeExceptionally(error)
                    } else {
                        client.complete(Unit)
                    }
                }
        }

        // await rethrows the exception passed to completeExceptionally, which is how a failed
        // check ends up in configureLocation.
        client.await()
    }

    /**
     * Returns true only when the resolution activity reports RESULT_OK for the matching request
     * code. Overlapping calls share one answer.
     */
    private suspend fun resolveSettingsResolution(exception: ResolvableApiException): Boolean {
        val pending = pendingClient
        if (pending != null) {
            return pending.await()
        }

        // The deferred is stored before the dialog launches, so a concurrent caller joins it at
        // the check above.
        return CompletableDeferred<Boolean>().also { client ->
            pendingClient = client
            val activity = activityLifecycleMonitor.getActivity()
            // One integer resource serves as the request code both for launching the dialog and
            // for recognising its result.
            val details =
                activity.resources.getInteger(
                    welbemex.kurogo.R.integer.location_resolution_arc
                )
            // The result stream ignores null events and other request codes, then maps RESULT_OK
            // to true and any other result code to false.
            val launched =
                activityResult.filterNotNull()
                    .filter { it.requestCode == details }
                    .map { it.resultCode == Activity.RESULT_OK }

            // A dialog is launched only when the status carries a resolution intent.
            if (exception.status.resolution != null) {
                // On API 34 and above, the options allow the PendingIntent to start its activity
                // from the background. Older versions pass null options.
                val opts =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle()
                } else null
                activity.also {
                    val resolution = exception.status.resolution
                    Preconditions.checkNotNull(resolution)

                    // Launches with no fill-in intent and zero flags. The outcome comes back
                    // through activityResult with details as the request code.
                    it.startIntentSenderForResult(
                        resolution!!.intentSender,
                        details,
                        null,
                        0,
                        0,
                        0,
                        opts
                    )
                }
            }

            val resolved = try {
                // Suspends until the first matching result arrives.
                launched.first()
            } catch (ex: CancellationException) {
                // On cancellation, the slot is cleared and any joined callers get false. The
                // exception is rethrown so the cancellation itself is not lost.
                pendingClient = null
                client.complete(false)
                throw ex
            }
            // The slot is cleared before completing, so a call after this point opens a new dialog
            // rather than reusing the old answer.
            pendingClient = null
            client.complete(resolved)
        }.await()
    }

    /**
     * The fused client's last known fix. Null when it knows none or cannot be asked (no context,
     * no permission, no Play services). Without an application context in the module, an activity
     * is awaited for at most a second.
     */
    @SuppressLint("MissingPermission")
    override suspend fun lastKnownLocation(): LocationResult2? =
        try {
            val context = clients.context
                ?: withTimeoutOrNull(TimeUnit.SECONDS.toMillis(1)) { activityLifecycleMonitor.getActivity() }
            // A null fix from the task, or a missing context, yields null rather than a result.
            context?.let { clients.locationClient(it).lastLocation.awaitTask() }
                ?.let { LocationResult2.SuccessResult(it) }
        } catch (ex: Exception) {
            // Cancellation is rethrown so that a cancelled caller is not reported as having no
            // location.
            if (ex is CancellationException) throw ex
            null
        }

    /**
     * The first result of a default request: a fix, or the error (timeout, declined settings) that
     * ended it. A Play-services failure becomes a PlayServicesException result.
     */
    override suspend fun currentLocation(): LocationResult2 =
        try {
            // first() cancels the flow after one item, and that cancellation unregisters the
            // location callback through awaitClose.
            configureLocation(LocationRequestConfig()).first()
        } catch (ex: Exception) {
            // Other failures rethrown from configureLocation, such as a settings ApiException that
            // is not RESOLUTION_REQUIRED, become PlayServicesException results.
            if (ex is CancellationException) throw ex
            LocationResult2.ErrorResult(LocationException.PlayServicesException(ex))
        }
}

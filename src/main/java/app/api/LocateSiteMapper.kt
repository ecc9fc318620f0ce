package app.api

import app.location.LocationResult2
import app.location.LocationResult2.SuccessResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests the locate-site endpoint for each location and sends the response
 * to [sink].
 */
internal class LocateSiteMapper(
    private val downstream: FlowCollector<Unit>,
    private val sink: ProducerScope<String?>,
    private val sequencer: KurogoApiSession,
    private val config: HelloApiResponse,
    private val queryParams: Map<String, List<String>>,
) : FlowCollector<LocationResult2> {
    override suspend fun emit(value: LocationResult2) {
        val apiClient = sequencer.apiClient
        val locateSite = config.apiEndpoints?.locateSite
        // Location parameters come first, then the request's own parameters.
        val params = locationParams(value) + queryParams
        val mobileLocations = apiClient.fetchWithParams(locateSite, params)
        // Suspends until the channel accepts the response, so a slow consumer holds back the next
        // location.
        sink.send(mobileLocations)
        downstream.emit(Unit)
    }
}

/** `_renvitro_lat`/`_renvitro_lon` of [result], as every API request carries them ("@" for both without a fix). */
private fun locationParams(result: LocationResult2): Map<String, List<String>> {
    val location = (result as? SuccessResult)?.location
    return mapOf(
        "_renvitro_lat" to listOf(location?.latitude?.toString() ?: "@"),
        "_renvitro_lon" to listOf(location?.longitude?.toString() ?: "@"),
    )
}

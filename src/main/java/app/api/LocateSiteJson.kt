package app.api

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Produces locate-site responses.
 *
 * A request is made for each new [LocateSiteApiRequest] and each site config
 * update, but only while continuous geolocation is enabled.
 */
class LocateSiteJson(
    private val sequencer: KurogoApiSession,
) {
    suspend operator fun invoke(label: ProducerScope<String?>) {
        // The request collector runs in the session scope so the config collection below can start
        // at once; collect never returns, so sequential calls would block it.
        sequencer.scope.launch {
            sequencer.newRequestsFlow.collect(
                InstanceFilter(LocateSiteCollector(label, sequencer)),
            )
        }
        // Suspends for as long as renviTroFlow is collected, so invoke does not return while the
        // config keeps updating.
        sequencer.renviTroFlow.filterNotNull().collect(LocateSiteConfigCollector(label, sequencer))
    }
    companion object {
        /**
         * Sends a locate-site response for every device location, if any
         * `continuous-geolocation` capability is enabled.
         */
        internal suspend fun locateSiteRequest(
            sequencer: KurogoApiSession,
            label: ProducerScope<String?>,
            response: HelloApiResponse,
            params: Map<String, List<String>>,
        ) {
            // Any one enabled matching capability is enough; an empty capability list means no
            // request is made.
            val enabled = response.capabilities.any {
                it.capabilityName == "continuous-geolocation" && it.isEnabled
            }
            if (!enabled) return
            // Collection of the location flow suspends this caller until that flow completes.
            val locations = sequencer.locateSiteLocations()
            // The mapper requires a downstream collector, but only its side effect of sending to
            // the label matters here.
            val downstream = object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    // The mapped values are discarded.
                }
            }
            locations.filterNotNull().collect(
                LocateSiteMapper(downstream, label, sequencer, response, params),
            )
        }
    }

    /** Handles every [LocateSiteApiRequest] using the current site config. */
    private class LocateSiteCollector(
        private val label: ProducerScope<String?>,
        private val sequencer: KurogoApiSession,
    ) : FlowCollector<LocateSiteApiRequest> {
        override suspend fun emit(value: LocateSiteApiRequest) {
            // Requests arriving before any site config exists are dropped, not queued.
            val response = sequencer.renviTroFlow.value ?: return
            val params =
                value.params?.let { sequencer.filterNonNullValues(it) }
                    ?: emptyMap()
            locateSiteRequest(sequencer, label, response, params)
        }
    }

    /** Re-runs the request whenever the site config updates. */
    private class LocateSiteConfigCollector(
        private val label: ProducerScope<String?>,
        private val sequencer: KurogoApiSession,
    ) : FlowCollector<HelloApiResponse> {
        override suspend fun emit(value: HelloApiResponse) {
            // Config updates carry no request parameters, so only location parameters are sent.
            locateSiteRequest(sequencer, label, value, emptyMap())
        }
    }

}

/*
 * Fetches site config JSON and sends it to the producer. Each apiResponseFlow value with a new
 * SiteMapper(0) key restarts collection of renviTroFlow. Each non-null response from renviTroFlow
 * fetches the site config endpoint with the current location params.
 */
package app.api

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

class SiteConfigJsonLoader(
    private val producer: ProducerScope<String>,
    private val apiSequencer: ApiSequencer,
) {
    suspend fun load() {
        apiSequencer.apiResponseFlow
            .distinctUntilChangedBy(SiteMapper(0))
            .collectLatest { SiteConfigRequestStep(producer, apiSequencer).run() }
    }

    private class SiteConfigRequestStep(
        private val producer: ProducerScope<String>,
        private val apiSequencer: ApiSequencer,
    ) {
        suspend fun run() {
            apiSequencer.renviTroFlow
                .filterNotNull()
                .collectLatest { response -> SiteConfigHeadersStep(producer, apiSequencer).run(response) }
        }
    }

    private class SiteConfigHeadersStep(
        private val producer: ProducerScope<String>,
        private val apiSequencer: ApiSequencer,
    ) {
        suspend fun run(response: HelloApiResponse) {
            val siteConfig = response.apiEndpoints?.siteConfig
            val params = apiSequencer.currentLocationParams()
            // A null fetch result sends nothing.
            apiSequencer.apiClient.fetchWithParams(siteConfig, params)?.let { producer.send(it) }
        }
    }
}

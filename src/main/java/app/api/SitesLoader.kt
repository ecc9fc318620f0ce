/*
 * Emits the sites response that storage returns for sitesResponseJson, and emits nothing when
 * storage gives null.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class SitesLoader(
    private val producer: FlowCollector<SitesApiResponse?>,
    private val apiSequencer: ApiSequencer,
) {
    suspend fun load() {
        val hit = apiSequencer.storage
            .getOrCreate("sitesResponseJson", SitesResponseParser(0)) as SitesApiResponse?
        if (hit != null) {
            producer.emit(hit)
        }
    }
}

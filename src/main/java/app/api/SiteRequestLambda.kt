/*
 * Handles each SiteEndpoint by taking its platform ID and passing it to
 * HelloRequestJob.resolveHello, along with the stored producer scope, sequencer and headers.
 */
package app.api

import kotlinx.coroutines.channels.ProducerScope
import model.SiteEndpoint

class SiteRequestLambda(
    private val collector: ProducerScope<ResponseBase<HelloApiResponse>>,
    private val headers: Map<String, List<String>>,
    private val client: ApiSequencer
) : suspend (SiteEndpoint) -> Unit {

    override suspend fun invoke(source: SiteEndpoint) {
        val platformId = source.platformId()
        HelloRequestJob.resolveHello(collector, client, platformId, headers)
    }
}

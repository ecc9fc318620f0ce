/*
 * For each distinct successful API result, follows the site URLs taken from renviTroFlow and sends
 * each fetchSites answer, or null, into the producer scope. collectLatest cancels a running fetch
 * or inner collection as soon as a newer value arrives.
 */
package app.api

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ApiSequencer
    .sitesJsonCoroutine(
        scope: ProducerScope<String?>,
    ) {
    apiResponseFlow
        .distinctUntilChangedBy { it }
        .collectLatest { _: ApiResult.SuccessResult ->
            SitesFlowAdapter(
                renviTroFlow,
            ).filterNotNull().collectLatest { siteUrl: String ->
                val formFields = currentLocationParams()

                scope.send(
                    apiClient.fetchSites(
                        siteUrl,
                        formFields,
                    ),
                )
            }
        }
}

private class SitesFlowAdapter(
    private val upstream: Flow<Any?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            SitesFlowCollector(collector),
        )
    }
}

private class SitesFlowCollector(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is neither null nor a HelloApiResponse fails the cast with
        // ClassCastException. A null value or a null baseUrl emits null, which filterNotNull then
        // drops.
        val fromSource =
            value as HelloApiResponse?
        val str = fromSource?.baseUrl
        downstream.emit(str)
    }
}

/*
 * Wraps an upstream flow so that each emitted JSON string is parsed by owner.updateRequestState
 * with LocateSiteResponseParser. Only non-null LocateSiteApiResponse results are emitted. Each
 * collect call collects upstream again through a new Collector.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NamedFlow(
    private val upstream: Flow<Any?>,
    private val owner: ApiSequencer
) : Flow<LocateSiteApiResponse> {
    override suspend fun collect(collector: FlowCollector<LocateSiteApiResponse>) {
        upstream.collect(Collector(collector, owner))
    }

    class Collector(
        private val upstream: FlowCollector<LocateSiteApiResponse>,
        private val owner: ApiSequencer
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any non-string value, null included, makes this cast throw.
            val json = value as String
            val result = owner.updateRequestState(json, LocateSiteResponseParser.INSTANCE).value
            (result as LocateSiteApiResponse?)?.let { upstream.emit(it) }
        }
    }
}

/*
 * Wraps an upstream flow of JSON strings and parses each one through owner.updateRequestState with
 * a new SiteConfigParser bound to the owner. Only non-null SiteConfigApiResponse results are
 * emitted.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformedFlow(
    private val upstream: Flow<Any?>,
    private val owner: ApiSequencer
) : Flow<SiteConfigApiResponse> {
    override suspend fun collect(collector: FlowCollector<SiteConfigApiResponse>) {
        upstream.collect(Collector(collector, owner))
    }

    class Collector(
        private val upstream: FlowCollector<SiteConfigApiResponse>,
        private val owner: ApiSequencer
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any non-string value, null included, makes this cast throw.
            val json = value as String
            val parsed = owner.updateRequestState(json, SiteConfigParser(owner)).value
            (parsed as SiteConfigApiResponse?)?.let { upstream.emit(it) }
        }
    }
}

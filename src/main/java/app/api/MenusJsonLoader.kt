package app.api

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

/**
 * Fetches the menus JSON from the site config.
 *
 * Restarts whenever navigation or site config in the API response changes,
 * and again on each new site config.
 */
internal class MenusJsonLoader(
    private val sequencer: KurogoApiSession,
) {
    /**
     * Combines navigation and site config changes, then fetches menus JSON.
     */
    suspend operator fun invoke(producer: ProducerScope<String?>) {
        // Both sources read the same flow but restart only when their own field changes.
        CombineFlow(
            arrayOf<Flow<Any?>>(
                sequencer.apiResponseFlow.distinctUntilChangedBy { it.navigation },
                sequencer.apiResponseFlow.distinctUntilChangedBy { it.siteConfig },
            ),
        ).collectLatest {
            // A new fetcher is created on every restart; it holds no state between emissions.
            val fetcher = MenusJsonFetcher(producer, sequencer)
            // Inner collectLatest also cancels an in-flight fetch when a newer site config
            // arrives.
            sequencer.renviTroFlow.filterNotNull().collectLatest { fetcher.emit(it) }
        }
    }

    /** Emits when any of the flows emits. */
    private class CombineFlow(
        private val flows: Array<Flow<Any?>>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            // Combine waits until every flow has emitted once before its first Unit.
            combine(flows.asIterable()) { Unit }.collect(collector)
        }
    }

    /** Fetches menus JSON from renviTro and emits as string. */
    private class MenusJsonFetcher(
        private val producer: ProducerScope<String?>,
        private val sequencer: KurogoApiSession,
    ) : FlowCollector<HelloApiResponse> {
        override suspend fun emit(value: HelloApiResponse) {
            val apiClient = sequencer.apiClient
            val menus = value.apiEndpoints?.menus
            val response = apiClient.fetchRaw(menus)
            producer.send(response)
        }
    }
}

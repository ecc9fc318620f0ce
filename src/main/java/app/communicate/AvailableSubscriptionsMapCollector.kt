package app.communicate

import kotlinx.coroutines.flow.FlowCollector

internal class AvailableSubscriptionsMapCollector<T>(
    private val upstream: FlowCollector<Result<SubscriptionList>>,
    private val repository: CommunicateRepository
) : FlowCollector<T> {
    /**
     * The Result is forwarded unchanged, leaving error handling to the collector.
     */
    override suspend fun emit(value: T) {
        fetchAvailableSubscriptions(value as ApiEndpoint, this.repository.client)
            .let {
                this.upstream.emit(it)
            }
    }
}

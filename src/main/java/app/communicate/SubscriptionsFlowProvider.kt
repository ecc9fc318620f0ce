package app.communicate

import app.flow.FlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionsFlowProvider(
    private val source: FlowBuilder,
    private val repository: CommunicateRepository
) : Flow<Result<SubscriptionList>> {
    override suspend fun collect(collector: FlowCollector<Result<SubscriptionList>>) {
        this.source.collect(SubscriptionMapCollector(collector, this.repository))
    }

    /**
     * Unlike the messages collector, failures reach downstream as failed Results instead of being
     * replaced.
     */
    class SubscriptionMapCollector<T>(
        private val downstream: FlowCollector<Result<SubscriptionList>>,
        private val repository: CommunicateRepository
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each collection of this flow issues one subscriptions request per upstream endpoint.
            fetchSubscriptions(value as ApiEndpoint, this.repository.client)
                .let {
                    this.downstream.emit(it)
                }
        }
    }
}

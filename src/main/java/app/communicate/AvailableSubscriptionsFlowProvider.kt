package app.communicate

import app.flow.FlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The channels the device may subscribe to, fetched again for each message-center endpoint. */
internal class AvailableSubscriptionsFlowProvider(
    private val source: FlowBuilder,
    private val repository: CommunicateRepository
) : Flow<Result<SubscriptionList>> {
    override suspend fun collect(collector: FlowCollector<Result<SubscriptionList>>) {
        this.source.collect(AvailableSubscriptionsMapCollector(collector, this.repository))
    }
}

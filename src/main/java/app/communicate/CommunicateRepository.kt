package app.communicate

import app.api.MessagingRegistrationApiResponse
import app.dependencies.ResultSerializer
import app.flow.FlowBuilder
import kotlinx.coroutines.flow.Flow

class CommunicateRepository(
    backend: Flow<MessagingRegistrationApiResponse>,
    val client: ResultSerializer
) : ICommunicate {
    override val messagesFlow: MessagesFlowProvider

    init {
        // One builder is shared by every flow created below.
        val source = FlowBuilder(backend, 2)
        listOf("kurogo_message_center", "kurogo_messaging")
        messagesFlow = MessagesFlowProvider(
            source,
            this
        )
        // This flow and the subscriptions flow below are built but not kept, so only messagesFlow
        // is reachable.
        AvailableSubscriptionsFlowProvider(
            source,
            this
        )
        SubscriptionsFlowProvider(
            source,
            this
        )
    }

    /**
     * Always false, whatever messagesFlow holds.
     */
    override suspend fun hasUnreadMessages(): Boolean = false
}

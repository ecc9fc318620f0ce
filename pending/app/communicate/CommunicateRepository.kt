package app.communicate

import L4.J_2
import O4.L_2
import app.api.MessagingRegistrationApiResponse
import app.api.ParameterizedFlow
import app.dependencies.ResultSerializer
import app.flow.FlowBuilder

class CommunicateRepository(
    backend: L_2<MessagingRegistrationApiResponse>,
    val client: ResultSerializer
) {
    val messagesFlow: MessagesFlowProvider

    init {
        // One builder is shared by every flow created below.
        val source = FlowBuilder(backend, 2)
        J_2.d("kurogo_message_center", "kurogo_messaging")
        messagesFlow = MessagesFlowProvider(
            source,
            this
        )
        // This flow and the subscriptions flow below are built but not kept, so only messagesFlow
        // is reachable.
        ParameterizedFlow(
            source,
            this,
            1
        )
        SubscriptionsFlowProvider(
            source,
            this
        )
    }

    /**
     * Always false, whatever messagesFlow holds.
     */
    suspend fun hasUnreadMessages(): Boolean = false
}

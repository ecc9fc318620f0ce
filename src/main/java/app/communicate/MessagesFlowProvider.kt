package app.communicate

import app.flow.FlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import message.CommunicateMessage

class MessagesFlowProvider(
    private val source: FlowBuilder,
    private val repository: CommunicateRepository
) : Flow<List<CommunicateMessage>> {
    override suspend fun collect(collector: FlowCollector<List<CommunicateMessage>>) {
        this.source.collect(MessageMapCollector(collector, this.repository))
    }

    class MessageMapCollector<T>(
        private val downstream: FlowCollector<List<CommunicateMessage>>,
        private val repository: CommunicateRepository
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Every endpoint triggers a new network fetch, so repeated upstream values repeat
            // requests.
            fetchMessages(value as ApiEndpoint, this.repository.client)
                .getOrNull()
                ?.messages
                .let {
                    // A failed fetch or a missing message list is emitted as an empty list, so
                    // downstream cannot tell failure from no messages.
                    this.downstream.emit(it ?: emptyList())
                }
        }
    }
}

package app.communicate

import app.content2.DataHelpers
import com.fasterxml.jackson.databind.ObjectMapper
import java.time.Instant
import message.CommunicateMessage

/**
 * The device's messages, as the message center's `messages` endpoint answers them:
 * `{"messages": [{"id", "timestamp" (ISO-8601), "channel": {"data": {"id", "type"}},
 * "notification": {"title", "body", "links", "images"}}]}`.
 */
data class MessageList(val messages: List<CommunicateMessage>) {
    companion object {
        fun fromJson(json: String): MessageList {
            val root = ObjectMapper().readTree(json)
            val messages = root.get("messages")?.map { node ->
                CommunicateMessage(
                    node.get("id")?.asText() ?: "",
                    DataHelpers.parseChannel(node),
                    DataHelpers.parseNotification(node.get("notification")),
                    Instant.parse(node.get("timestamp").asText()),
                )
            }
            return MessageList(messages ?: emptyList())
        }
    }
}

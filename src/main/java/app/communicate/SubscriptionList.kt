package app.communicate

import app.content2.DataHelpers
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Channels of the message center, as its `subscriptions` (the device's) and
 * `available_subscriptions` endpoints answer them: `{"subscriptions": [{"channel": {"data": {"id", "type"}}}]}`.
 */
data class SubscriptionList(val subscriptions: List<ChannelInfo>) {
    companion object {
        fun fromJson(json: String): SubscriptionList {
            val root = ObjectMapper().readTree(json)
            val channels = root.get("subscriptions")?.map { DataHelpers.parseChannel(it) }
            return SubscriptionList(channels ?: emptyList())
        }
    }
}

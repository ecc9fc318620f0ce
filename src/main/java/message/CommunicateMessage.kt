package message

import app.communicate.ChannelInfo
import app.communicate.NotificationContent
import java.time.Instant

/** A message of the message center: its id, the channel it came on, what it shows and when it was sent. */
data class CommunicateMessage(
    val id: String,
    val channel: ChannelInfo,
    val content: NotificationContent,
    val sentAt: Instant,
) {
    fun info(): NotificationContent = content

    fun timestamp(): Instant = sentAt
}

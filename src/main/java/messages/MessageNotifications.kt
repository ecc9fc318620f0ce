package messages

import com.google.firebase.messaging.RemoteMessage

/** The `source` of the push messages the message center (Communicate) sends. */
const val MESSAGE_CENTER_SOURCE = "modo-communicate"

/**
 * A message-center message to show as a notification: its `source` is the message center's and it
 * carries a title or a body to show.
 */
fun isMessageNotification(message: RemoteMessage): Boolean {
    val data = message.data
    return data["source"] == MESSAGE_CENTER_SOURCE &&
        (!data["title"].isNullOrEmpty() || !data["body"].isNullOrEmpty())
}

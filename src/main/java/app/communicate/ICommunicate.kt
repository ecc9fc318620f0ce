package app.communicate

import kotlinx.coroutines.flow.Flow
import message.CommunicateMessage

/** The message center as the app's screens use it (CommunicateRepository). */
interface ICommunicate {
    /** The device's messages, fetched again for each messaging registration. */
    val messagesFlow: Flow<List<CommunicateMessage>>

    suspend fun hasUnreadMessages(): Boolean
}

package app.dependencies

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import network.ConnectivityState

/**
 * Sends each status after a one-second delay, in the order received.
 */
private class NetworkStatusDebounceCollector(private val channel: SendChannel<ConnectivityState>) {
    // Holds each status back for a second before sending it on.
    suspend operator fun invoke(status: ConnectivityState) {
        delay(1_000)
        // send suspends while the channel is full, which holds back the next status too.
        channel.send(status)
    }
}

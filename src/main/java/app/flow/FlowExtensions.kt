package app.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Collects this flow, waiting at most [timeoutMillis] for its first value. If none comes in time,
 * collection stops and [timeout] runs instead. Otherwise [block] receives the flow from that first
 * value on (the first value included), and this returns when [block] does.
 */
suspend fun <T> Flow<T>.collectWithTimeoutOnFirst(
    timeoutMillis: Long,
    timeout: suspend () -> Unit,
    block: suspend (Flow<T>) -> Unit,
) {
    val upstream = this
    coroutineScope {
        val channel: ReceiveChannel<T> = produce { upstream.collect { send(it) } }
        val first = withTimeoutOrNull(timeoutMillis) { channel.receiveCatching() }
        when {
            first == null -> {
                channel.cancel()
                timeout()
            }
            first.isClosed -> {
                // The flow ended (or failed) before its first value.
                first.exceptionOrNull()?.let { throw it }
                block(emptyFlow())
            }
            else -> {
                val value = first.getOrThrow()
                block(flow {
                    emit(value)
                    emitAll(channel.consumeAsFlow())
                })
                channel.cancel()
            }
        }
    }
}

/*
 * Emits Unit to the collector once after initialDelay and then once per interval without end, so
 * it stops only when the collecting coroutine is cancelled.
 */
package app.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.time.Duration
import kotlin.time.toKotlinDuration

class TickerCoroutine(
    private val initialDelay: Duration,
    private val interval: Duration
) {
    suspend fun run(collector: FlowCollector<Unit>) {
        delay(initialDelay.toKotlinDuration())
        collector.emit(Unit)
        while (true) {
            delay(interval.toKotlinDuration())
            collector.emit(Unit)
        }
    }
}

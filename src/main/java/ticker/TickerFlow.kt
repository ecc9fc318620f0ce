package ticker

import app.ui.TickerCoroutine
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits after [initialDelay], then once per [interval], until its collector stops. */
fun tickerFlow(initialDelay: Duration, interval: Duration): Flow<Unit> = flow {
    TickerCoroutine(initialDelay, interval).run(this)
}

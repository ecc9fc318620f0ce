package app.lifecycle

import app.services.CookieClearCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts finished steps down on [remaining] and runs [onDone] once, when the last one reports (the
 * reset's two cookie clears).
 */
class CountDownCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val remaining: AtomicInteger,
    private val onDone: () -> Unit,
) : CookieClearCallback {
    override fun onComplete() {
        if (remaining.decrementAndGet() == 0) onDone()
    }
}

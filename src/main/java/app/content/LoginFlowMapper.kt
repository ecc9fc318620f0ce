package app.content

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps any emitted value to a [StoreCookieCoroutine].
 */
class LoginFlowMapper<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    /**
     * The emitted value is discarded, so every upstream emission produces the same marker,
     * including duplicates.
     */
    override suspend fun emit(value: T) {
        downstream.emit(StoreCookieCoroutine)
    }
}

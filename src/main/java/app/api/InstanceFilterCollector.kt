/*
 * Forwards only values that are HelloApiRequest instances downstream; all other values are
 * silently dropped.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is HelloApiRequest) {
            upstream.emit(value)
        }
    }
}

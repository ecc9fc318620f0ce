package app.api

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Forwards only non-null values; every null is dropped.
        if (value != null) {
            upstream.emit(value)
        }
    }
}

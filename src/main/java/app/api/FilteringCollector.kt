package app.api

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Forwards only null values; every non-null value is dropped.
        if (value == null) {
            upstream.emit(value)
        }
    }
}

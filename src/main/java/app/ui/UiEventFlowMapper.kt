/*
 * Wraps each value in a UiEvent before passing it to the wrapped collector.
 */
package app.ui

import kotlinx.coroutines.flow.FlowCollector

class UiEventFlowMapper<T>(
    private val upstream: FlowCollector<UiEvent<T>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit(UiEvent(value))
    }
}

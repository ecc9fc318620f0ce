/*
 * Maps each emitted MenusApiResponse to its navigationMenu; a null response emits null.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class ResultMapCollector<T>(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as MenusApiResponse?)?.navigationMenu)
    }
}

/*
 * Maps each emitted MenusApiResponse to its userMenu; a null response emits null.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

internal class ResultFieldCollector<T>(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as MenusApiResponse?)?.userMenu)
    }
}

/*
 * Parses each emitted JSON string through owner.updateRequestState with the shared
 * MenusResponseParser and forwards the resulting value downstream unfiltered.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(
    private val upstream: FlowCollector<T>,
    private val owner: ApiSequencer
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val json = value as String
        val parsed = owner.updateRequestState(json, MenusResponseParser.INSTANCE).value
        upstream.emit(parsed as T)
    }
}

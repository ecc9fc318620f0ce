/*
 * Turns each emitted JSON string into the value returned by owner.updateRequestState with a new
 * SitesParser.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

internal class KeyMappingCollector<T>(
    private val upstream: FlowCollector<T>,
    private val owner: ApiSequencer
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-string value, null included, makes this cast throw.
        val json = value as String
        val result = owner.updateRequestState(json, SitesParser()).value
        upstream.emit(result as T)
    }
}

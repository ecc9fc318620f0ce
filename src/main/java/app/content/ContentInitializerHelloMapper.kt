/*
 * Forwards only the tab configuration of each emitted hello response downstream; a null value
 * emits null rather than being skipped.
 */
package app.content

import app.api.HelloApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [HelloApiResponse] to its tab configuration.
 */
class ContentInitializerHelloMapper<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as HelloApiResponse?)?.tabConfiguration)
    }
}

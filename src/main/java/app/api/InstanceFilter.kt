/*
 * Adapts a collector of any values to a typed LocateSiteApiRequest collector, suspending while the
 * delegate handles each match.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

/** Forwards only [LocateSiteApiRequest] values to [delegate]. */
internal class InstanceFilter(
    private val delegate: FlowCollector<LocateSiteApiRequest>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and other types are dropped.
        if (value is LocateSiteApiRequest) {
            delegate.emit(value)
        }
    }
}

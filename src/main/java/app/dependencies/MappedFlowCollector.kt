/*
 * Converts a nullable count into a badge. Null or 0 gives Badge.Empty, and any other number, such
 * as 5, gives Badge.Count(5).
 */
package app.dependencies

import app.badge.Badge
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(
    private val upstream: FlowCollector<Badge>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        upstream.emit(value.let {
            if (it == null || it == 0) Badge.Empty else Badge.Count(it)
        })
    }
}

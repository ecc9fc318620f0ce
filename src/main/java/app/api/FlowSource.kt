package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

/**
 * A flow built from several flows: kind 1 combines them into the list of their latest values, in
 * order (an empty array gives one empty list); any other kind merges their values as they come.
 */
class FlowSource(private val flows: Array<Flow<*>>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            1 -> if (flows.isEmpty()) {
                flowOf(emptyList<Any?>()).collect(collector)
            } else {
                combine(flows.toList()) { values -> values.toList() }.collect(collector)
            }
            else -> merge(*flows).collect(collector)
        }
    }
}

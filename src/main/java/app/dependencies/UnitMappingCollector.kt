/*
 * Replaces every upstream value with Unit, so downstream sees only that an emission happened.
 */
package app.dependencies

import kotlinx.coroutines.flow.FlowCollector

internal class UnitMappingCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}

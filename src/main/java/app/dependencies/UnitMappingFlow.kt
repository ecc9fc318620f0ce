/*
 * Turns each login result that passes the filter in LoginActivityResultFlow into a Unit signal,
 * applied on each collection.
 */
package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnitMappingFlow(private val emit: LoginActivityResultFlow) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        emit.collect(UnitMappingCollector(collector))
    }
}

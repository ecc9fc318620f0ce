/*
 * Forwards each true Boolean to a downstream collector and drops false; a null or non-Boolean
 * value throws.
 */
package app.model.toolbar

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Passes on only true values
        if (value as Boolean) {
            downstream.emit(value)
        }
    }
}

package app.model.toolbar

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each navigation action to its kind (the provider's class, null for none), so a change of
 * kind can be told from a new action of the same kind.
 */
class ToolbarStateMapper<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as ActionProvider?)?.javaClass)
    }
}

/*
 * Feeds each string to the sequencer with IgnoreStringCallback.instance and emits the value of the
 * returned result to the wrapped collector.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class ApiStringFlowMapper<T>(
    private val downstream: FlowCollector<T>,
    private val sequencer: ApiSequencer
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as String
        val result = sequencer.updateRequestState(response, IgnoreStringCallback.instance)
        downstream.emit(result.value as T)
    }
}

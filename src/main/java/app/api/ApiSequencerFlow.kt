/*
 * Turns a string flow into RegisterDeviceApiResponse values. ApiSequencerFlowCollector passes each
 * string to the sequencer's updateRequestState with RegisterDeviceResponseParser.INSTANCE and
 * emits the result's value downstream.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiSequencerFlow(
    private val source: Flow<String>,
    private val sequencer: ApiSequencer
) : Flow<RegisterDeviceApiResponse> {
    override suspend fun collect(collector: FlowCollector<RegisterDeviceApiResponse>) {
        // Each collect call starts a new collection of source with its own wrapper collector.
        source.collect(ApiSequencerFlowCollector(collector, sequencer))
    }

    class ApiSequencerFlowCollector<T>(
        private val downstream: FlowCollector<T>,
        private val sequencer: ApiSequencer
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val response = value as String
            val result = sequencer.updateRequestState(response, RegisterDeviceResponseParser.INSTANCE)
            downstream.emit(result.value as T)
        }
    }
}

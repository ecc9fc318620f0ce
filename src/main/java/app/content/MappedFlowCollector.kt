package app.content

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the active pipeline index of each emitted state. */
class MappedFlowCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<PipelineState> {
    /**
     * Drops every field except the active index; configs never reach downstream.
     */
    override suspend fun emit(value: PipelineState) {
        downstream.emit(value.activePipelineIndex)
    }
}

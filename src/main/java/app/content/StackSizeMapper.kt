/*
 * Emits each PipelineState's pipeline count. Any other value type throws ClassCastException.
 */
package app.content

import kotlinx.coroutines.flow.FlowCollector

class StackSizeMapper<PipelineStateDownstream>(
    private val upstream: FlowCollector<Int>,
) : FlowCollector<PipelineStateDownstream> {
    override suspend fun emit(value: PipelineStateDownstream) {
        upstream.emit((value as PipelineState).pipelines.size)
    }
}

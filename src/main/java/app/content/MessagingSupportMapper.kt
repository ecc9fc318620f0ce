/*
 * Emits whether each pipeline result has a Tabbed configuration containing a tab with id
 * "messaging".
 */
package app.content

import app.api.HelloApiResponse
import app.api.Tabbed
import kotlinx.coroutines.flow.FlowCollector

class MessagingSupportMapper<in PipelineResultDownstream>(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<PipelineResultDownstream> {
    override suspend fun emit(value: PipelineResultDownstream) {
        // A non-null value that is not a HelloApiResponse throws ClassCastException. A null value
        // or a non-Tabbed configuration yields false.
        val response =
            (value as HelloApiResponse?)?.tabConfiguration as? Tabbed
        val tabInfos = response?.tabInfos
        upstream.emit(!tabInfos.isNullOrEmpty() && tabInfos.any { it.tabId == "messaging" })
    }
}

/*
 * Turns config entries into on/off flags: only an entry whose enabled is false emits false, and a
 * null entry emits true.
 */
package app.dependencies

import app.config.ConfigEntry
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<ConfigEntry?> {
    override suspend fun emit(value: ConfigEntry?) {
        upstream.emit(value?.enabled != false)
    }
}

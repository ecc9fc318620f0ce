package app.flow

import app.communicate.ApiEndpoint
import app.communicate.ApplicationMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The message center's endpoints: each messaging registration (the answer to device_register)
 * of [upstream] as the [ApiEndpoint] under its messaging_url. [kind] is the form the decompiled
 * code names; the app builds only kind 2, this mapping.
 */
class FlowBuilder(private val upstream: Flow<*>, val kind: Int) : Flow<ApiEndpoint> {
    override suspend fun collect(collector: FlowCollector<ApiEndpoint>) {
        upstream.collect(ApplicationMapCollector(collector))
    }
}

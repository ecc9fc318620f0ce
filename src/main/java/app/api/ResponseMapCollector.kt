/*
 * Forwards each response to a hello-response collector: a LoadedResponse's value, or null for any
 * other response.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class ResponseMapCollector(
    private val collector: FlowCollector<HelloApiResponse?>
) : FlowCollector<ResponseBase<*>> {
    /**
     * A loaded value that is not a HelloApiResponse throws ClassCastException.
     */
    override suspend fun emit(value: ResponseBase<*>) = collector.emit(((value as? LoadedResponse)?.value as HelloApiResponse?))
}

package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps a `SiteConfigApiResponse?` Flow element to its `showTestTargetIndicator` flag,
 * emitting false when the element is null.
 */
class ContentInitializerFlagMapper(
    val collector: FlowCollector<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null element and a false flag both emit false, so the two cases are indistinguishable
        // downstream.
        collector.emit((value as SiteConfigApiResponse?)?.showTestTargetIndicator == true)
    }
}

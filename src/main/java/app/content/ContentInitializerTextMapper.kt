package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [SiteConfigApiResponse] to its top nav bar image URL.
 */
class ContentInitializerTextMapper<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null response emits null downstream instead of being skipped.
        downstream.emit((value as SiteConfigApiResponse?)?.topNavBarImageUrl)
    }
}

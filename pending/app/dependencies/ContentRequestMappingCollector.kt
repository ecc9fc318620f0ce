package app.dependencies

import app.content.ContentSource
import content.SiteInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * A value that is not a ContentSource fails the cast; null passes through as null.
 */
internal class ContentRequestMappingCollector<T>(private val downstream: FlowCollector<SiteInfo?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as ContentSource?)?.site)
    }
}

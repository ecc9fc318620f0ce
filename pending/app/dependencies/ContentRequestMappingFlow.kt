package app.dependencies

import app.content.ContentSource
import content.SiteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each content source to its site, and a null source to null.
 */
internal class ContentRequestMappingFlow(private val emit: Flow<ContentSource?>) : Flow<SiteInfo?> {
    override suspend fun collect(collector: FlowCollector<SiteInfo?>) {
        emit.collect(ContentRequestMappingCollector(collector))
    }
}

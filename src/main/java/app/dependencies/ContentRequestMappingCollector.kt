package app.dependencies

import app.theme.NavigationStyle
import app.theme.SiteTheme
import kotlinx.coroutines.flow.FlowCollector

/**
 * A value that is not a SiteTheme fails the cast; null passes through as null.
 */
internal class ContentRequestMappingCollector<T>(private val downstream: FlowCollector<NavigationStyle?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as SiteTheme?)?.navigationStyle)
    }
}

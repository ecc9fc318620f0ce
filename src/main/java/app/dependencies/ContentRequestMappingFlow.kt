package app.dependencies

import app.theme.NavigationStyle
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each site theme to its navigation-menu style (the navigation menu's theme), and null to null.
 */
internal class ContentRequestMappingFlow(private val emit: Flow<SiteTheme?>) : Flow<NavigationStyle?> {
    override suspend fun collect(collector: FlowCollector<NavigationStyle?>) {
        emit.collect(ContentRequestMappingCollector(collector))
    }
}

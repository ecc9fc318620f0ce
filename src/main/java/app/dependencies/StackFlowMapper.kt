package app.dependencies

import app.theme.SiteTheme
import app.theme.TabBarColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The site themes' bottom-navigation colours (the bottom navigation's model follows them). */
class StackFlowMapper(private val source: Flow<SiteTheme>) : Flow<TabBarColors?> {
    override suspend fun collect(collector: FlowCollector<TabBarColors?>) {
        source.collect { collector.emit(it.bottomNavigation) }
    }
}

package app.content

import app.theme.SiteTheme
import app.theme.SiteThemeState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that maps a `SiteTheme?` Flow element to its `state` field.
 */
class ContentInitializerStateMapper(
    val collector: FlowCollector<SiteThemeState?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null theme and a theme with null state both emit null.
        collector.emit((value as SiteTheme?)?.state)
    }
}

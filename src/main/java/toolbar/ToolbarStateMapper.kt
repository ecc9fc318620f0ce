package toolbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import viewmodel.BadgeConfiguration

/**
 * The messaging badge's configuration from the user menu's badge setting: Disabled when the site
 * turns the unread-message badges off, else Default. [mode] is the container's number for this mapping.
 */
class ToolbarStateMapper(private val upstream: Flow<Boolean?>, @JvmField val mode: Int) : Flow<BadgeConfiguration> {
    override suspend fun collect(collector: FlowCollector<BadgeConfiguration>) {
        upstream.collect { showBadges ->
            collector.emit(if (showBadges == false) BadgeConfiguration.Disabled.INSTANCE else BadgeConfiguration.Default.INSTANCE)
        }
    }
}

package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a site config to whether the top toolbar is shown.
 */
class ToolbarVisibilityMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<SiteConfigApiResponse?> {
    override suspend fun emit(value: SiteConfigApiResponse?) {
        // A missing config shows the toolbar; otherwise the config decides.
        val shouldShow = if (value == null) true else value.siteHomeHasTopNavBar
        downstream.emit(shouldShow)
    }
}

package app.dependencies

import kotlinx.coroutines.CoroutineScope
import site.PreferencesHolder
import site.SiteRequest
import kotlin.coroutines.Continuation

/**
 * The site-selection job EventHandler kind 2 launches: hands the chosen site to the site
 * preferences, which store it and pass it on to the site and app switch collectors.
 */
internal class SiteSelectionJob(
    private val components: KurogoComponents,
    private val request: SiteRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (components.preferencesHolderLazy.get() as PreferencesHolder).requestChange(request)
    }
}

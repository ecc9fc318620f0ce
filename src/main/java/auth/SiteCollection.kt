package auth

import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import sites.Site

/** The sites a collection has gathered, in the order they came, each once. */
class SiteCollection : LinkedHashSet<Site>()

/**
 * Gathers the [sites.Site]s among [args] into [sites] and indexes them by id in [userSites] (the
 * map keeps their order); returns the collection. Anything in [args] that is not a site is skipped.
 */
class CollectSitesAction(
    private val args: List<*>,
    private val sites: SiteCollection,
    private val userSites: LinkedHashMap<Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> SiteCollection {
    override suspend fun invoke(scope: CoroutineScope): SiteCollection {
        for (site in args.filterIsInstance<Site>()) {
            if (sites.add(site)) {
                userSites[site.id] = site
            }
        }
        return sites
    }
}

/*
 * Runs CollectSitesAction in a coroutine scope over the given arguments, handing it a fresh
 * SiteCollection and an empty insertion-ordered map for user sites.
 */
package app.dependencies

import auth.CollectSitesAction
import auth.SiteCollection
import java.util.LinkedHashMap
import kotlinx.coroutines.coroutineScope

internal class CollectSitesMapping(private val deps: KurogoComponents) {
    suspend operator fun invoke(args: List<*>) {
        val sites = SiteCollection()
        val userSites = LinkedHashMap<Any?, Any?>()
        coroutineScope(CollectSitesAction(args, sites, userSites, null))
    }
}

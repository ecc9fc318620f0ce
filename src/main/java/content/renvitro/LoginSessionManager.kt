/*
 * Builds web-based login hosts. createLoginSession takes the current activity from
 * ActivityLifecycleMonitor. It passes that activity, the shared scope, the caller's start URL and
 * the login and logout callbacks to a new WebBasedLoginHost.
 */
package content.renvitro

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import activity.ActivityLifecycleMonitor
import android.content.Context
import app.api.SitesApiResponse
import app.content.ContentDownloader
import app.content.ContentRequest
import dependencies.ExternalLinkResolver
import dependencies.LinkRouter
import dependencies.ServiceDependency
import dependencies.SessionStore
import dependencies.UrlRewriter
import kotlinx.coroutines.CoroutineScope
import login.LoginParamsHandler
import site.SiteRequestRepository
import web.WebBasedLoginHost

class LoginSessionManager(
    coroutineScope: GlobalScope,
    context: Context,
    private val loginParamsHandler: LoginParamsHandler,
    siteRequestRepository: SiteRequestRepository,
    private val sitesApiResponse: StateFlow<SitesApiResponse?>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentDownloader: ContentDownloader,
    serviceDependency: ServiceDependency,
    private val callback: (ContentRequest) -> Unit,
    externalLinkResolver: ExternalLinkResolver,
    linkRouter: LinkRouter,
    sessionStore: SessionStore,
    urlRewriter: UrlRewriter
) {
    /**
     * Every host created by createLoginSession shares this GlobalScope. Work those hosts launch on
     * it is not cancelled when a screen goes away.
     */
    private val coroutineScope: CoroutineScope = coroutineScope

    /**
     * Each call builds a separate host. onLogin and onLogout are handed over unchanged and are
     * called by the host with a String.
     */
    suspend fun createLoginSession(startUrl: String, onLogin: (String) -> Unit, onLogout: (String) -> Unit): WebBasedLoginHost {
        return WebBasedLoginHost(activityLifecycleMonitor.getActivity(), coroutineScope, startUrl, onLogin, onLogout)
    }
}

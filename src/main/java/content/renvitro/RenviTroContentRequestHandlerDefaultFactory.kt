package content.renvitro

import activity.ActivityLifecycleMonitor
import android.content.Context
import app.api.LazyValueSupplier
import app.api.SitesApiResponse
import app.binding.CallbackDispatchFunction
import app.content.ContentDownloader
import app.content.ContentRequest
import app.login.LoginHost
import app.pipeline.ContentCache
import dependencies.ExternalLinkResolver
import dependencies.LinkRouter
import dependencies.ServiceDependency
import dependencies.SessionStore
import dependencies.UrlRewriter
import handler.CompositeContentRequestHandler
import handler.ContentRequestHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import login.LoginParamsHandler
import site.SiteRequestRepository

/**
 * Builds the RenviTro link handlers (the link types and `_renvitro_*` parameters) of one content
 * stack, in the order they are asked, and the biometric challenge UI (a web login host) that the
 * login handlers ask for. The container's `AuthenticationUi` is this class.
 */
class RenviTroContentRequestHandlerDefaultFactory(
    private val coroutineScope: GlobalScope,
    private val context: Context,
    loginParamsHandler: LoginParamsHandler,
    private val siteRequestRepository: SiteRequestRepository,
    private val sitesApiResponse: StateFlow<SitesApiResponse?>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentDownloader: ContentDownloader,
    private val serviceDependency: ServiceDependency,
    private val callback: (ContentRequest) -> Unit,
    private val externalLinkResolver: ExternalLinkResolver,
    private val linkRouter: LinkRouter,
    private val sessionStore: SessionStore,
    urlRewriter: UrlRewriter,
) {
    private val loginSessionManager = LoginSessionManager(
        coroutineScope,
        context,
        loginParamsHandler,
        siteRequestRepository,
        sitesApiResponse,
        activityLifecycleMonitor,
        contentDownloader,
        serviceDependency,
        callback,
        externalLinkResolver,
        linkRouter,
        sessionStore,
        urlRewriter,
    )

    /** A web login host for the current activity that reports to [onSuccess] / [onFailure]. */
    suspend fun createBiometricAuthenticationChallengeUi(
        text: String,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit,
    ): LoginHost = loginSessionManager.createLoginSession(text, onSuccess, onFailure)

    /** The plugin handler: the native handler's provider, and the one plugin URLs are forwarded to. */
    fun createPluginHandler(): PluginRenviTroContentRequestHandler =
        PluginRenviTroContentRequestHandler(
            coroutineScope,
            activityLifecycleMonitor::getActivity,
            linkRouter::requestNativeContent,
        )

    /**
     * The handlers of the stack [contentStack] in the order they are asked: a link for another
     * tab's stack, site and app switches, downloads, the external and internal browsers, `intent:`
     * links, contacts, then native links. [tabIndexProvider] maps a stack key (tab id) to its tab index.
     */
    fun createHandlers(contentStack: ContentCache, tabIndexProvider: CallbackDispatchFunction): List<ContentRequestHandler> {
        val startDownload = ContentRequestFunctionReference(
            1,
            contentDownloader,
            ContentDownloader::class.java,
            "startDownload",
            "startDownload(Lapp/content/ContentRequest;)Z",
            0,
        )
        return listOf(
            ContentStackUrlContentRequestHandler(contentStack, tabIndexProvider, serviceDependency),
            SiteSwitchRenviTroContentRequestHandler(siteRequestRepository, sitesApiResponse, coroutineScope),
            AppSwitchRenviTroContentRequestHandler(siteRequestRepository, coroutineScope),
            DownloadRenviTroContentRequestHandler(startDownload),
            ExternalBrowserRenviTroContentRequestHandler(
                coroutineScope,
                activityLifecycleMonitor::getActivity,
                externalLinkResolver,
            ),
            InternalBrowserRenviTroContentRequestHandler(callback),
            IntentRenviTroContentRequestHandler(context),
            ContactRenviTroContentRequestHandler(context),
            NativeRenviTroContentRequestHandler(createPluginHandler(), LazyValueSupplier { sessionStore.currentSession() }),
        )
    }

    /** [createHandlers] as one handler: the first that takes a request handles it. */
    fun create(contentStack: ContentCache, tabIndexProvider: CallbackDispatchFunction): ContentRequestHandler =
        CompositeContentRequestHandler(createHandlers(contentStack, tabIndexProvider))

    companion object {
        /**
         * Java form of the suspend member (ModalContentReference calls it): runs it on
         * [continuation]. A RenviTroFactoryContinuation passed back in is a resumed call; its
         * saved result is the host.
         */
        @JvmStatic
        fun createBiometricAuthenticationChallengeUi(
            factory: RenviTroContentRequestHandlerDefaultFactory,
            text: String?,
            onSuccess: Function1<String, Unit>?,
            onFailure: Function1<String, Unit>?,
            continuation: Any?,
        ): Any? {
            if (continuation is RenviTroFactoryContinuation) {
                return continuation.result
            }
            val challenge = suspend { factory.createBiometricAuthenticationChallengeUi(text!!, onSuccess!!, onFailure!!) }
            @Suppress("UNCHECKED_CAST")
            return challenge.startCoroutineUninterceptedOrReturn(continuation as Continuation<LoginHost>)
        }
    }
}

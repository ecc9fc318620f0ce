package app.dependencies

import activity.ActivityLifecycleMonitor
import activity.observeStartedActivities
import activity.trackActivityEvents
import analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.asFlow
import app.api.ApiConfig
import app.api.Authentication
import app.api.HelloApiResponse
import app.api.KurogoApiSession
import app.api.LoginState
import app.api.MenuLink
import app.api.ReauthenticationHandler
import app.api.SiteConfigApiResponse
import app.api.isLogout
import app.api.isRememberedLogin
import app.api.isTemporaryLogin
import app.auth2.AppConfig
import app.auth2.UserSessionData
import app.communicate.ApiRequest
import app.communicate.sendRequest
import app.content.ContentDownloader
import app.content.ContentLauncher
import app.content.ContentSource
import app.content.UrlLoader
import app.kgo.login.ExternalLoginContentPresenter
import app.kgo.login.ExternalLoginRequestHandler
import app.location.ApiErrorCallbacks
import app.location.ApplicationFactories
import app.location.ContentRequestRouter
import app.location.LocationSource
import app.login.LoginRedirectSettings
import app.login.LogoutRequestBuilder
import app.navigation.ContentRouter
import app.refresh.PeriodicTask
import app.refresh.TaskRunner
import app.requests.ApiEventBus
import app.requests.ApiRequestRunner
import app.requests.LoginRequestCallbacks
import app.requests.RequestDefaults
import app.requests.RequestFactories
import app.requests.RequestServices
import app.requests.RequestSessions
import app.startup.StartupFactories
import app.startup.StartupFlags
import app.startup.StartupInitializer
import app.startup.StartupServices
import app.state.AppState
import app.sync.DataRefresher
import app.theme.BottomNavigation
import app.theme.SiteTheme
import app.ui.MainScreenController
import app.ui.TabCallbacks
import app.usermenu.MenuLinkDispatcher
import biometric.KeystoreFacade
import bridge.BridgeCallbackHandler
import bridge.BridgeLogHandler
import bridge.BridgeReadyHandler
import bridge.LocationRequestHandler
import bridge.PageStateChangeHandler
import content.ContentCache
import content.ContentHistory
import content.ContentNavigator
import content.ContentRepository
import content.ContentRequestErrorHandler
import content.ContentRequestHandler
import content.PageStateTracker
import content.WebContentRequest
import content.presenter.ContentPresenter
import content.presenter.TabContentPresenter
import content.renvitro.LoginSessionManager
import device.DefaultDeviceIdentity
import device.DeviceIdentity
import device.DeviceIdentityHolder
import device.DeviceInfoProvider
import device.DeviceMetadataRepository
import device.collectDeviceMetadata
import flow.NetworkStatus
import handlers.ActivityContentHandler
import handlers.AuthenticationUi
import handlers.BiometricRequestHandler
import handlers.DownloadHandler
import handlers.ExternalAppHandler
import handlers.LoginRedirectHandler
import handlers.NativeContentHandler
import handlers.RequestCallbackHandler
import handlers.SessionRequestHandler
import handlers.SystemIntentHandler
import handlers.TabSwitchHandler
import handlers.chain.CompositeRequestHandler
import handlers.chain.RequestHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import links.Link
import navigation.MenuItem
import network.networkStatusUpdates
import notifications.PushNotificationManager
import okhttp3.OkHttpClient
import plugin.NativeContentRequest
import plugin.PluginResultDispatcher
import plugin.PluginResultHandler
import renvitro.ContentUrl
import session.SessionExpiryWatcher
import settings.AppSettings
import stack.ContentStack
import stack.config.ContentStackConfig
import tabbar.TabViewModel
import tabs.TabState
import webview.WebActivityHandler
import webview.WebDownloadHandler
import webview.WebErrorHandler
import webview.WebIntentHandler
import webview.WebNativeContentHandler
import webview.WebPageStateHandler
import welbemex.kurogo.application.KurogoApplication

class KurogoComponents(application: KurogoApplication) : EntryPointDependencies {

    /**
     * Locks on the holder so concurrent constructions share one identity: the first one to get the
     * lock creates and stores it, and every later instance reuses that stored value.
     */
    val deviceIdentity: DeviceIdentity = synchronized(DeviceIdentityHolder.lock) {
        DeviceIdentityHolder.instance ?: DefaultDeviceIdentity().also { DeviceIdentityHolder.instance = it }
    }

    init {
        // Publishes device info globally on ApiConfig before any other property is initialised; it
        // depends on deviceIdentity, so it must come after that.
        ApiConfig.deviceInfoProvider = DeviceInfoProvider(DependencyProviders(this, 0), deviceIdentity)
    }

    val context: Context = application.applicationContext

    val activityLifecycleMonitorLazy = lazy(StartupFactories(2))

    val coroutineScope = GlobalScope

    init {
        // This init block reads activityLifecycleMonitor, whose getter is declared further down,
        // so the lazy monitor is created here during construction. The backing lazy is initialised
        // above, which is why this block must stay after activityLifecycleMonitorLazy.
        trackActivityEvents(activityLifecycleMonitor)
    }

    val notificationManagerLazy = lazy(DependencyProviders(this, 1))

    /**
     * The extra buffer slot lets one emission be buffered while collectors are busy instead of
     * suspending the emitter.
     */
    val refreshEventsFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    val tabContentPresenterLazy = lazy(StartupServices(2))

    val loginEvents = MutableSharedFlow<Any>()

    val locationSourceLazy = lazy(StateProviders(this, 2))

    val apiSessionLazy = lazy(SessionProviders(this, 3))

    val applicationServiceLazy = lazy(ApplicationFactories(application, 2))

    /**
     * Holds null until a content request is stored; as a StateFlow it keeps only the latest value
     * and skips repeated equal values.
     */
    val pendingContentRequest = MutableStateFlow<Any?>(null)

    val tabReselections = MutableSharedFlow<Any>()

    val pageStateChangeGarleLixRenviTro = MutableSharedFlow<ContentUrl>()

    val analyticsTrackerLazy = lazy(ContentProviders(this, 3))

    val apiEventBusLazy = lazy(EventProviders(this, 2))

    val requestFactoryLazy = lazy(RequestFactories(4))

    val tabStatesLazy = lazy(StackProviders(this, 0))

    val tabViewModelLazy = lazy(NavigationProviders(this, 1))

    val contentServiceLazy = lazy(ContentProviders(this, 2))

    val loginServiceLazy = lazy(LoginProviders(this, 2))

    val securityServiceLazy = lazy(SecurityProviders(this, 3))

    val mainScreenControllerLazy = lazy(RequestServices(3))

    val requestDefaultsLazy = lazy(RequestFactories(5))

    val apiRequestRunnerLazy = lazy(RequestProviders(this, 3))

    val navigationServiceLazy = lazy(NavigationProviders(this, 5))

    val backgroundServiceLazy = lazy(ServiceProviders(this, 0))

    val contentDownloaderLazy = lazy(SessionProviders(this, 0))

    val requestQueueLazy = lazy(RequestProviders(this, 0))

    // Re-subscribes to the connectivity updates of the current activity's context.
    val networkStatus: Flow<NetworkStatus> = channelFlow {
        // Takes whichever activity the monitor returns when collection starts; each new collector
        // reads it again.
        val context: Context = activityLifecycleMonitor.getActivity()
        // collectLatest cancels forwarding of an older update when a newer one arrives, so only
        // the most recent status is guaranteed to be sent.
        context.networkStatusUpdates().collectLatest { send(it) }
    }

    val contentRepositoryLazy = lazy(ContentProviders(this, 0))

    val menuSelections = MutableSharedFlow<Any>()

    val tabSelections = MutableSharedFlow<Any>()

    val eventDispatcherLazy = lazy(EventProviders(this, 0))

    val pluginRegistryLazy = lazy(PluginProviders(this, 0))

    val contentNavigatorLazy = lazy(NavigationProviders(this, 0))

    val screenRouterLazy = lazy(ScreenProviders(this, 0))

    val appStateLazy = lazy(StateProviders(this, 0))

    val resultStoreLazy = lazy(ResultProviders(this, 0))

    val credentialStoreLazy = lazy(SecurityProviders(this, 0))

    val serviceRegistryLazy = lazy(ServiceProviders(this, 1))

    val loginFlowLazy = lazy(LoginProviders(this, 0))

    val sessionStoreLazy = lazy(SessionProviders(this, 1))

    val requestCacheLazy = lazy(RequestProviders(this, 1))

    val contentIndexLazy = lazy(ContentProviders(this, 1))

    val pageStateControllerLazy = lazy(EventProviders(this, 1))

    val pluginResultsHolderLazy = lazy(PluginProviders(this, 1))

    val contentCacheLazy = lazy(ScreenProviders(this, 1))

    val deviceMetadataRepositoryLazy = lazy(StateProviders(this, 1))

    val stackRegistryLazy = lazy(StackProviders(this, 1))

    val securityPolicyLazy = lazy(SecurityProviders(this, 1))

    val appSettingsLazy = lazy(DependencyProviders(this, 2))

    val isUserLoggedInFlowLazy = lazy(StartupFlags(2))

    val nativeContentRequests = MutableSharedFlow<NativeContentRequest>()

    val logoutRequestBuilderLazy = lazy(LoginProviders(this, 1))

    val contentPresenterLazy = lazy(SessionProviders(this, 2))

    val internalLoginContentPresenterLazy = lazy(RequestProviders(this, 2))

    init {
        // Runs during construction and forces apiEventBus, activityLifecycleMonitor and
        // contentPresenter into existence. It must stay below contentPresenterLazy: Kotlin
        // initialises properties and init blocks in declaration order, so moving it higher would
        // read an uninitialised lazy field.
        ContentRequestRouter(
            apiEventBus.contentRequests,
            activityLifecycleMonitor::getActivity,
            contentPresenter::show,
            ComponentCallbacks(this, 0),
        )
    }

    val externalLoginContentPresenterLazy = lazy(PluginProviders(this, 2))

    val navigationStateLazy = lazy(NavigationProviders(this, 2))

    val contentHistoryLazy = lazy(ScreenProviders(this, 2))

    val userSessionDataLazy = lazy(RequestSessions(3))

    val keystoreFacadeLazy = lazy(SecurityProviders(this, 2))

    val loginConfigFlowLazy = lazy(DependencyProviders(this, 3))

    init {
        // Everything this block touches, including pluginResultsHolderLazy and
        // apiRequestRunnerLazy, is declared above it, so it must stay after those properties.
        val pluginResultDispatcherLazy = lazy(ResultProviders(this, 1))
        // The lazy created here is never stored or read, so its provider is never invoked.
        lazy(ServiceProviders(this, 2))
        val hooks = ApiConfig.hooks
        // These hooks live on the shared ApiConfig, so each new instance of this class replaces
        // the handlers installed by the previous one.
        hooks.loginRedirectHandler = ::redirectToLogin
        hooks.errorHandler = ErrorCallbacks(this, 1)
        hooks.reauthenticationHandler = ReauthenticationHandler(AuthCallbacks(this, 1), ComponentCallbacks(this, 2))
        hooks.failureHandler = ApiErrorCallbacks(this, 1)
        // The dispatcher is only reachable through this local, so it is started exactly once per
        // instance, during construction.
        val pluginResultDispatcher = pluginResultDispatcherLazy.value as PluginResultDispatcher
        pluginResultDispatcher.start(pluginResultsHolder.pluginResults)
        // Creates the API request runner eagerly.
        apiRequestRunnerLazy.value as ApiRequestRunner
    }

    /**
     * Every stack shares the GlobalScope here, so its coroutines are not cancelled together with
     * the stack itself.
     */
    fun createContentStack(isRoot: Boolean, name: String): ContentStack {
        return ContentStack(
            coroutineScope,
            ContentStackConfig(isRoot, RequestDefaults(2), SessionProviders(this, 4), ContentProviders(this, 4)),
            name,
            appState::resetState,
        )
    }

    suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        nativeContentRequests.emit(NativeContentRequest(Link(request.url.toUriString())))
    }

    suspend fun awaitTabSelection(tabIndex: Int) {
        (tabViewModelLazy.value as TabViewModel).selectedTab.asFlow().filter { it == tabIndex }.first()
        // After the selected tab matches, waits a further 250 ms before returning, so callers
        // resume only after that pause and not the moment the selection changes.
        delay(250L)
    }

    val contentPresenter: ContentPresenter
        get() = contentPresenterLazy.value as ContentPresenter

    val contentNavigator: ContentNavigator
        get() = contentNavigatorLazy.value as ContentNavigator

    val pushNotificationManager: PushNotificationManager
        get() = notificationManagerLazy.value as PushNotificationManager

    @Suppress("UNCHECKED_CAST")
    val tabStates: Flow<TabState>
        get() = tabStatesLazy.value as Flow<TabState>

    fun openMenuItem(menuItem: MenuItem) {
        val request = WebContentRequest(
            menuItem,
            RenviTro(menuItem.url ?: ""),
            null,
            null,
            WebContentRequest.Source.MENU,
        )
        contentNavigator.open(request)
    }

    override fun showLoading() {
        observeStartedActivities(coroutineScope, activityLifecycleMonitor)
    }

    override fun hideLoading() {
        // Both objects are built on every call and are not stored here, so anything they keep
        // running is tied to the coroutine scope they receive.
        LoginSessionManager(
            context,
            coroutineScope,
            userSessionDataLazy.value as UserSessionData,
            activityLifecycleMonitor,
            keystoreFacadeLazy.value as KeystoreFacade,
            loginConfigFlowLazy.value as Flow<*>,
            ::signOutAppLock,
            ::loadAppContentAfterSignOut,
        )
        SessionExpiryWatcher(coroutineScope, activityLifecycleMonitor, userSessionDataLazy.value as UserSessionData)
    }

    override fun getLogoutRequest(): ContentUrl {
        return (logoutRequestBuilderLazy.value as LogoutRequestBuilder).buildLogoutRequest()
    }

    override fun startDeviceMetadataCollection() {
        collectDeviceMetadata(coroutineScope, activityLifecycleMonitor, deviceMetadataRepository)
    }

    override val pageStateController: ContentRequestErrorHandler
        get() = pageStateControllerLazy.value as ContentRequestErrorHandler

    @Suppress("UNCHECKED_CAST")
    override val isUserLoggedInFlow: StateFlow<Boolean>
        get() = isUserLoggedInFlowLazy.value as StateFlow<Boolean>

    override fun isLoggedIn(): Boolean =
        (userSessionDataLazy.value as UserSessionData).loginState().currentUser.value != null

    override fun installLoginRedirect() {
        LoginRedirectSettings.enabled = true
        LoginRedirectSettings.scope = coroutineScope
        // Only URLs that report themselves external go through the login redirect.
        LoginRedirectSettings.urlFilter = { url: ContentUrl -> url.isExternal() }
        LoginRedirectSettings.onRedirect = ResultProviders(this, 2)
    }

    override val appState: AppState
        get() = appStateLazy.value as AppState

    override val tabContentPresenter: TabContentPresenter
        get() = tabContentPresenterLazy.value as TabContentPresenter

    override val contentCache: ContentCache
        get() = contentCacheLazy.value as ContentCache

    override val pluginResultsHolder: PluginResultHandler
        get() = pluginResultsHolderLazy.value as PluginResultHandler

    override val contentHistory: ContentHistory
        get() = contentHistoryLazy.value as ContentHistory

    override val contentRepository: ContentRepository
        get() = contentRepositoryLazy.value as ContentRepository

    override val deviceMetadataRepository: DeviceMetadataRepository
        get() = deviceMetadataRepositoryLazy.value as DeviceMetadataRepository

    override val mainScreenController: MainScreenController
        get() = mainScreenControllerLazy.value as MainScreenController

    override val refreshEvents: MutableSharedFlow<Any>
        get() = refreshEventsFlow

    /**
     * Builds a fresh handler graph for each stack, with its own PageStateTracker that is shared by
     * the stack bindings, the web page state handler and the returned handler.
     */
    fun createContentRequestHandler(
        contentStack: ContentStack,
        onRequest: ((WebContentRequest) -> Unit)?,
        isRoot: Boolean,
    ): ContentRequestHandler {
        val pageStateTracker = PageStateTracker()
        val appSettings = appSettings
        val apiSession = apiSessionLazy.value as KurogoApiSession
        val loginRedirects = apiEventBus.loginRedirects
        val monitor = activityLifecycleMonitor
        val contentDownloader = contentDownloaderLazy.value as ContentDownloader
        val stackBindings = ContentStackBindings(contentStack, pageStateTracker)
        val tabStates = tabStates
        // The lambda captures the flow fetched just above, so handlers always see this instance
        // rather than refetching it.
        val currentTabStates = { tabStates }
        val requestNativeContent = ::requestNativeContentFromPlugin
        val loginReferrer = this::loginReferrer
        val showLoginSplash = ::showLoginSplash
        val authenticationUi = AuthenticationUi(
            coroutineScope,
            context,
            appSettings,
            apiSession,
            loginRedirects,
            monitor,
            contentDownloader,
            stackBindings,
            onRequest,
            currentTabStates,
            requestNativeContent,
            loginReferrer,
            showLoginSplash,
        )
        val externalLoginContentPresenter = externalLoginContentPresenterLazy.value as ExternalLoginContentPresenter
        val internalLoginContentPresenter = internalLoginContentPresenter
        val tabCallbacks = TabCallbacks(this, 1)
        val requestSwitchTab = ::requestSwitchTab
        // Gets the activity through a function reference, so the handler sees whichever activity
        // is current when the request arrives, not the one present at construction.
        val activityContentHandler = ActivityContentHandler(coroutineScope, monitor::getActivity, currentTabStates)
        val activityHandlers = CompositeRequestHandler(
            listOf<RequestHandler>(activityContentHandler, stackBindings.requestHandler())
        )
        val tabSwitchHandler = TabSwitchHandler(contentStack, tabCallbacks, requestSwitchTab)
        val sessionRequestHandler = SessionRequestHandler(apiSession, coroutineScope)
        val loginRedirectHandler = LoginRedirectHandler(apiSession, loginRedirects, coroutineScope)
        val externalAppHandler = ExternalAppHandler(context)
        // Biometric requests are passed to the activity handlers, namely activity content and then
        // stack bindings.
        val biometricRequestHandler = BiometricRequestHandler(activityHandlers, LoginRequestCallbacks(authenticationUi, 1))
        // listOfNotNull drops the callback handler when onRequest is null, so there is no
        // placeholder entry in the list.
        val pluginHandlers = CompositeRequestHandler(
            listOfNotNull<RequestHandler>(
                tabSwitchHandler,
                sessionRequestHandler,
                loginRedirectHandler,
                externalAppHandler,
                biometricRequestHandler,
                ExternalLoginRequestHandler(
                    context,
                    coroutineScope,
                    stackBindings,
                    internalLoginContentPresenter,
                    isRoot,
                    appSettings,
                    externalLoginContentPresenter,
                    authenticationUi::createBiometricAuthenticationChallengeUi,
                    currentTabStates,
                    loginReferrer,
                    showLoginSplash,
                ),
                SystemIntentHandler(context),
                DownloadHandler(contentDownloader::startDownload),
                activityContentHandler,
                if (onRequest != null) RequestCallbackHandler(onRequest) else null,
                NativeContentHandler(coroutineScope, monitor::getActivity, requestNativeContent),
            )
        )
        val locationSource = locationSourceLazy.value as LocationSource
        val locationMonitor = activityLifecycleMonitor
        val getActivityForLocation = locationMonitor::getActivity
        val bridgeCallbacks = DependencyProviders(this, 4)
        val pageStateChangeGarleLixRenviTro = this.pageStateChangeGarleLixRenviTro
        val webMonitor = activityLifecycleMonitor
        val webContentDownloader = contentDownloaderLazy.value as ContentDownloader
        val requestNativeContentForWeb = ::requestNativeContentFromPlugin
        val applicationContext = context.applicationContext
        val activityCallbacks = ServiceProviders(this, 3)
        val webDownloadHandler = WebDownloadHandler(webContentDownloader::startDownload)
        val webNativeContentHandler = WebNativeContentHandler(
            coroutineScope,
            webMonitor::getActivity,
            requestNativeContentForWeb,
        )
        val webPageStateHandler = WebPageStateHandler(contentStack, pageStateTracker)
        val bridgeHandlers = CompositeRequestHandler(
            listOf<RequestHandler>(
                BridgeReadyHandler(),
                BridgeCallbackHandler(bridgeCallbacks),
                BridgeLogHandler(),
                PageStateChangeHandler(coroutineScope, pageStateChangeGarleLixRenviTro),
                LocationRequestHandler(coroutineScope, locationSource, getActivityForLocation),
            )
        )
        val getActivityForWeb = webMonitor::getActivity
        val webHandlers = listOf<RequestHandler>(
            webDownloadHandler,
            webNativeContentHandler,
            webPageStateHandler,
            bridgeHandlers,
            WebActivityHandler(coroutineScope, activityCallbacks, getActivityForWeb),
            WebErrorHandler(),
            WebIntentHandler(applicationContext),
        )
        // The plugin handlers come before the web handlers; if the composite tries them in list
        // order, a plugin handler that accepts a request would keep it from the web handlers.
        val handlers = CompositeRequestHandler(
            listOf<RequestHandler>(pluginHandlers, CompositeRequestHandler(webHandlers))
        )
        return ContentRequestHandler(handlers, pageStateTracker)
    }

    val activityLifecycleMonitor: ActivityLifecycleMonitor
        get() = activityLifecycleMonitorLazy.value as ActivityLifecycleMonitor

    val apiEventBus: ApiEventBus
        get() = apiEventBusLazy.value as ApiEventBus

    val analyticsTracker: AnalyticsTracker
        get() = analyticsTrackerLazy.value as AnalyticsTracker

    val internalLoginContentPresenter: ContentPresenter
        get() = internalLoginContentPresenterLazy.value as ContentPresenter

    val appSettings: AppSettings
        get() = appSettingsLazy.value as AppSettings

    /**
     * Each call fetches the preferences from AppConfig again, so nothing is cached in this object.
     */
    object GlobalPreferencesProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences = AppConfig.getGlobalPreferences()
    }

    class SiteMappingFlow(
        private val source: Flow<SiteConfigApiResponse?>,
    ) : Flow<SiteTheme?> {
        override suspend fun collect(collector: FlowCollector<SiteTheme?>) {
            // Each collect starts a fresh collection of the source with a new wrapping collector,
            // so the mapping holds no state between collectors.
            source.collect(SiteMappingCollector(collector))
        }

        class SiteMappingCollector(
            private val collector: FlowCollector<SiteTheme?>,
        ) : FlowCollector<SiteConfigApiResponse?> {
            override suspend fun emit(value: SiteConfigApiResponse?) {
                // A null response and a response without a theme both become a null theme, so
                // collectors cannot tell the two apart.
                collector.emit(value?.siteTheme)
            }
        }
    }

    class BottomNavFlow(
        private val source: Flow<SiteTheme?>,
    ) : Flow<BottomNavigation?> {
        override suspend fun collect(collector: FlowCollector<BottomNavigation?>) {
            source.collect(BottomNavCollector(collector))
        }

        class BottomNavCollector(
            private val collector: FlowCollector<BottomNavigation?>,
        ) : FlowCollector<SiteTheme?> {
            override suspend fun emit(value: SiteTheme?) {
                // A null theme passes on as a null navigation, so a missing site config reaches
                // this collector as null and does not end the flow.
                collector.emit(value?.bottomNavigation)
            }
        }
    }

    class AuthUserFlow(
        private val source: Flow<HelloApiResponse>,
    ) : Flow<Authentication?> {
        override suspend fun collect(collector: FlowCollector<Authentication?>) {
            source.collect(AuthUserCollector(collector))
        }

        class AuthUserCollector(
            private val collector: FlowCollector<Authentication?>,
        ) : FlowCollector<HelloApiResponse> {
            override suspend fun emit(value: HelloApiResponse) {
                // Unlike the other mappers, the source here is non-null, but the authentication it
                // carries may still be null and is passed on as is.
                collector.emit(value.authentication)
            }
        }
    }

    class ItemHandler(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ResultSerializer(private val client: OkHttpClient) : suspend (ApiRequest) -> Result<*> {
        override suspend fun invoke(request: ApiRequest): Result<*> {
            return sendRequest(request, client)
        }
    }

    class LinkRouter(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ContentRouteHandler(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ContentLaunchCall(private val launcher: ContentLauncher) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            launcher.launch(source)
        }
    }

    class UrlLoadCall(private val loader: UrlLoader) : (String) -> Unit {
        override fun invoke(url: String) {
            loader.load(url)
        }
    }

    class MenuLinkHandler(private val dispatcher: MenuLinkDispatcher) : (MenuLink) -> Unit {
        override fun invoke(link: MenuLink) {
            dispatcher.dispatch(link)
        }
    }

    /**
     * Delegates to the owner, so the runner is built by the KurogoComponents instance passed in,
     * not by this factory.
     */
    class TaskRunnerFactory(private val owner: KurogoComponents) : (PeriodicTask, Long) -> TaskRunner {
        override fun invoke(task: PeriodicTask, timestampMillis: Long): TaskRunner =
            owner.createTaskRunner(task, timestampMillis)
    }

    class IndexedContentOpener(private val owner: KurogoComponents) : (Int?, ContentSource) -> Unit {
        override fun invoke(index: Int?, source: ContentSource) {
            owner.openContent(index, source)
        }
    }

    class FlagUrlResolver(private val owner: KurogoComponents) : (Boolean, String) -> Any? {
        override fun invoke(flag: Boolean, url: String): Any? = owner.resolveUrl(flag, url)
    }

    // Turns every passing (true) value of the filtered flow into a Unit signal.
    class UnitMappingFlow2(
        private val upstream: BooleanFilterFlow,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(UnitMappingCollector(collector))
        }

        class UnitMappingCollector(
            private val collector: FlowCollector<Unit>,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Only true values arrive here, because the upstream is a BooleanFilterFlow, so
                // the value itself carries nothing and is dropped.
                collector.emit(Unit)
            }
        }
    }

    class SuspendCallAdapter2(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class SuspendCallAdapter3(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class SuspendCallAdapter(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class MainThreadCall(private val owner: KurogoComponents) : suspend () -> Unit {
        override suspend fun invoke() {
            owner.runOnMainThread()
        }
    }

    class ScopedLoader(private val initializer: StartupInitializer) : suspend () -> Unit {
        override suspend fun invoke() {
            initializer.initialize()
        }
    }

    class DownloadUrlHandler(private val owner: KurogoComponents) : suspend (String) -> Unit {
        override suspend fun invoke(downloadUrl: String) {
            // Goes through the owner's contentDownloader at call time, so it uses whichever
            // downloader the owner holds when the URL arrives.
            owner.contentDownloader.startDownload(downloadUrl)
        }
    }

    // Passes on only the true values.
    class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(FilterCollector(collector))
        }

        class FilterCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // False values are dropped, not passed on as false. Collectors therefore see only
                // the transitions to true, and a false never cancels or resets anything
                // downstream.
                if (value) {
                    collector.emit(value)
                }
            }
        }
    }

    // Sets the required flag from the login state, unless the authentication names another authority.
    class AuthResultMapper : suspend (Authentication?, LoginState?) -> Authentication? {
        override suspend fun invoke(
            user: Authentication?,
            state: LoginState?,
        ): Authentication? {
            // With no authentication there is nothing to mark, so a login state alone never
            // produces a result.
            if (user == null) {
                return null
            }

            // The first branch wins: when the authority is set and differs from the state's home
            // URL, the login state is ignored, even a logout. A null state with a set authority
            // also lands here, because the authority never equals null.
            val result = when {
                user.authority != null && user.authority != state?.homeUrl -> user
                // Order matters if a state could match more than one check: logout is tested
                // before remembered and temporary login, so it would force isRequired to true.
                state?.isLogout() == true -> {
                    user.copy(isRequired = true)
                }
                state?.isRememberedLogin() == true -> {
                    user.copy(isRequired = false)
                }
                state?.isTemporaryLogin() == true -> {
                    user.copy(isRequired = false)
                }
                else -> user
            }

            return result
        }
    }
}

package app.dependencies

import activity.ActivityLifecycleMonitor
import activity.observeStartedActivities
import activity.trackActivityEvents
import activity.ActivityResultEvent
import app.cookies.WebViewCookieJar
import app.accessibility.AccessibilityInteractor
import app.auth2.ExternalAuthenticationHandler
import app.binding.CallbackDispatchFunction
import app.content.AppLinkHandler
import app.content.AppLinkHandlerCoroutine
import app.content.ConnectivityMessageViewModel
import app.content.ContentRequest
import app.content.MultiContentPresenter
import app.content.FragmentTransitioner
import app.presenters.Store
import app.navigation.MenuEntryRepository
import app.windows.ModalDependenciesRegistry
import viewmodel.BottomNavViewModel
import app.model.toolbar.ToolbarViewModel
import binding.ActivityViewModel
import java.util.concurrent.atomic.AtomicBoolean
import ui.GlassNavRequest
import app.content.PipelineContentController
import app.di.AppLockCoordinator
import app.kgo.login.LoginContentHandlers
import app.location.LocationModule
import app.location.ProviderFactory
import app.lock.StoreCookieCoroutine
import app.lock.AppLockRepository
import app.login.ExplicitLogoutCommand
import app.api.BaseRequest
import app.api.PreferenceStore
import app.dialogs.PasswordDownloadDialogInvoker
import app.dialogs.PasswordPlayerDialogInvoker
import app.auth2.ModuleProvider
import app.resources.ResourceProvider
import app.urlscheme.UrlSchemeContentRequestHandlerFactory
import content.renvitro.RenviTroContentRequestHandlerDefaultFactory
import dependencies.ExternalLinkResolver
import dependencies.KgoUrlSupplier
import dependencies.LinkRouter
import dependencies.LoginApi
import dependencies.LoginTracker
import dependencies.ServiceDependency
import dependencies.SessionReset
import dependencies.SessionStore
import dependencies.UrlRewriter
import handler.CompositeContentRequestHandler
import loginparams.LoginParamsHandler
import navigation.Poller
import plugin.PluginEventBus
import presenters.PresenterFactory
import renvitro.ExternalLoginSupport
import session.SessionToken
import site.PreferencesHolder
import app.ui.UriUtils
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
import app.communicate.ApiRequest
import app.communicate.sendRequest
import app.content.ContentDownloader
import app.content.ContentLauncher
import app.content.ContentSource
import app.content.UrlLoader
import app.kgo.login.ExternalLoginContentPresenter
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
import app.api.ApiRequestRunner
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
import app.theme.TabBarColors as BottomNavigation
import app.theme.SiteTheme
import app.ui.MainScreenController
import usermenu.MenuLinkHandler as MenuLinkDispatcher
import biometric.KeystoreFacade
import app.pipeline.ContentCache
import content.ContentHistory
import app.content.PipelineContentController as ContentNavigator
import app.api.PreferenceStore as ContentRepository
import app.errors.ContentRequestErrorHandler
import handler.ContentRequestHandler
import app.content.ContentRequest as WebContentRequest
import navigation.Poller as ContentPresenter
import content.presenter.TabContentPresenter
import device.DefaultDeviceIdentity
import device.DeviceIdentity
import device.DeviceIdentityHolder
import device.DeviceInfoProvider
import device.DeviceMetadataRepository
import device.collectDeviceMetadata
import connectivity.ConnectivityState as NetworkStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.binding.SplashViewModel
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import links.Link
import navigation.NavigationGroupLink as MenuItem
import network.networkStatusUpdates
import notifications.PushNotificationManager
import okhttp3.OkHttpClient
import plugin.NativeContentRequest
import plugin.PluginResultDispatcher
import plugin.PluginResultHandler
import renvitro.ContentUrl
import settings.AppSettings
import app.pipeline.ContentCache as ContentStack
import stack.config.ContentStackConfig
import tabbar.TabViewModel
import tabs.TabState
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

    @JvmField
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

    val externalLoginContentPresenterLazy = lazy(PluginProviders(this, 2))

    val navigationStateLazy = lazy(NavigationProviders(this, 2))

    val contentHistoryLazy = lazy(ScreenProviders(this, 2))

    val userSessionDataLazy = lazy(RequestSessions(3))

    val keystoreFacadeLazy = lazy(SecurityProviders(this, 2))

    val loginConfigFlowLazy = lazy(DependencyProviders(this, 3))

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
        StoreCookieCoroutine(
            context,
            coroutineScope,
            appLockRepository,
            activityLifecycleMonitor,
            keystoreFacadeLazy.value as KeystoreFacade,
            ExplicitLogoutCommand(),
            ::loadAppContentAfterSignOut,
        ).start()
        AppLockCoordinator(coroutineScope, activityLifecycleMonitor, appLockRepository)
    }

    override fun getLogoutRequest(): ContentUrl {
        return (logoutRequestBuilderLazy.value as LogoutRequestBuilder).buildLogoutRequest()
    }

    override fun startDeviceMetadataCollection() {
        collectDeviceMetadata(coroutineScope, activityLifecycleMonitor, deviceMetadataRepository)
    }

    override val pageStateController: AccessibilityInteractor
        get() = pageStateControllerLazy.value as AccessibilityInteractor

    @Suppress("UNCHECKED_CAST")
    override val isUserLoggedInFlow: StateFlow<Boolean>
        get() = isUserLoggedInFlowLazy.value as StateFlow<Boolean>

    override fun isLoggedIn(): Boolean =
        ExplicitLogoutCommand().signedInUserKeys().isNotEmpty()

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

    /** The app's one login-params handler: the login requests, and the login API responses they bring. */
    val loginParamsHandler by lazy {
        LoginParamsHandler(coroutineScope, openLogin = ::openUrl)
    }

    /** The link handlers' route to the native plugins. */
    val linkRouter = object : dependencies.LinkRouter {
        override suspend fun requestNativeContent(request: ContentRequest) = requestNativeContentFromPlugin(request)
    }

    /** Builds the RenviTro link handlers of each pipeline (the link types and `_renvitro_*` parameters). */
    val renviTroHandlerFactory by lazy {
        RenviTroContentRequestHandlerDefaultFactory(
            GlobalScope, context, loginParamsHandler, preferencesHolderLazy.get() as PreferencesHolder,
            appConfigManager.sites, activityLifecycleMonitor, contentDownloaderLazy.value as ContentDownloader,
            object : ServiceDependency {
                override fun openTab(index: Int, request: ContentRequest) = requestSwitchTab(index, request)
            },
            { request: ContentRequest -> getSecondaryPoller().show(request) },
            ExternalLinkResolver { appConfigManager.siteConfig.value?.siteTheme?.navbarColors?.backgroundColor },
            linkRouter,
            SessionStore { if (activityLifecycleMonitor.isInForeground.value) SessionToken(null) else null },
            UrlRewriter { UriUtils.appendFixedParameters(it) },
        )
    }

    /** Builds the URL-scheme handlers of each pipeline (web pages, downloads, plugins, data: and the rest). */
    val urlSchemeHandlerFactory by lazy {
        UrlSchemeContentRequestHandlerFactory(
            GlobalScope, context, activityLifecycleMonitor, contentDownloaderLazy.value as ContentDownloader,
            linkRouter, locationSourceLazy.value as LocationSource, pageStateChangeGarleLixRenviTro, DependencyProvider(this, 3),
        )
    }

    /** The login handlers: login links and login-token requests, ahead of every other handler. */
    val loginContentHandlers by lazy {
        LoginContentHandlers(
            context, coroutineScope, LoginApi { CompositeContentRequestHandler(urlSchemeHandlerFactory.createHandlers(getPipelineController().activePipeline)) }, getSecondaryPoller(), true, loginParamsHandler,
            externalLoginContentPresenterLazy.value as ExternalLoginContentPresenter,
            PresenterFactory(renviTroHandlerFactory::createBiometricAuthenticationChallengeUi),
            LoginTracker { (externalAuthenticationHandlerLazy.get() as ExternalAuthenticationHandler).requestLoginToken { Unit } },
            // The pending login-token URL: the external authentication's (with its authority), else the site's.
            KgoUrlSupplier { (externalAuthConfig.value?.loginUrl ?: appConfigManager.renviTroFlow.value?.authentication?.externalLoginTokenUrl)?.let(ExternalLoginSupport::parse) },
            SessionReset { WebViewCookieJar.getCookieManager().removeSessionCookies(null) },
        )
    }

    /**
     * Builds a fresh handler chain for each pipeline: the login handlers, then the RenviTro link
     * handlers, then the URL-scheme handlers; the first that takes a request handles it.
     */
    fun createContentRequestHandler(pipeline: ContentCache): ContentRequestHandler = CompositeContentRequestHandler(
        listOf<ContentRequestHandler>(loginContentHandlers) +
            renviTroHandlerFactory.createHandlers(pipeline, CallbackDispatchFunction(this, 1)) +
            urlSchemeHandlerFactory.createHandlers(pipeline),
    )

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

    // The parts the Java providers (DependencyProvider, NetworkProvider, SafeTaskProvider, ...) build
    // by kind and read back from here. Each is built once, on first use.

    @JvmField
    val appContext: Context = context

    /** Activity results, fed by ModuleActivity.onActivityResult. */
    @JvmField
    val activityResult = MutableSharedFlow<ActivityResultEvent?>(extraBufferCapacity = 4)

    @JvmField val communicateProvider = LazyProvider(NetworkProvider(this, 0))
    @JvmField val menuLinkHandlerLazy = LazyProvider(NetworkProvider(this, 1))
    @JvmField val keystoreLazy = LazyProvider { keystoreFacadeLazy.value }
    @JvmField val tabbedContentViewModelLazy = LazyProvider(NetworkProvider(this, 3))
    @JvmField val tabbedContentViewModelProvider = tabbedContentViewModelLazy
    @JvmField val contentRequestRunnerProvider = LazyProvider(SafeTaskProvider(this, 0))
    @JvmField val navigationMenuViewModelLazy = LazyProvider(SafeTaskProvider(this, 2))
    @JvmField val resourceHolder = LazyProvider(SafeTaskProvider(this, 3))
    @JvmField val pipelineControllerLazy = LazyProvider(DependencyFactoryDispatcher(this, 1))
    @JvmField val primaryPollerLazy = LazyProvider { contentPresenterLazy.value }
    @JvmField val secondaryPollerLazy = LazyProvider { internalLoginContentPresenterLazy.value }
    @JvmField val activityLauncherLazy = LazyProvider(SecondaryDependencyFactory(this, 0))
    @JvmField val presenterTaskRunnerProvider = LazyProvider(SecondaryDependencyFactory(this, 1))
    @JvmField val apiFetcherLazy = LazyProvider { apiRequestRunnerLazy.value }
    @JvmField val pipelineTaskRunnerProvider = LazyProvider(TertiaryDependencyFactory(this, 1))
    @JvmField val connectivityMessageViewModelLazy = LazyProvider(TertiaryDependencyFactory(this, 0))
    @JvmField val menuViewModelLazy = LazyProvider(TertiaryDependencyFactory(this, 2))
    @JvmField val contentRequestErrorHandlerLazy = LazyProvider(TertiaryDependencyFactory(this, 3))
    @JvmField val snackbarHelperLazy = LazyProvider(ScreenDependencyProvider(this, 0))
    @JvmField val snackbarHelperProvider = snackbarHelperLazy
    @JvmField val appLinkHandlerLazy = LazyProvider(ScreenDependencyProvider(this, 1))
    @JvmField val multiContentPresenterLazy = LazyProvider(ScreenDependencyProvider(this, 2))
    @JvmField val contentStackLazy = LazyProvider(MainComponentProvider(this, 0))
    @JvmField val loginContentStackLazy = LazyProvider(AppActionProvider(this, 0))
    @JvmField val pluginEventBusLazy = LazyProvider { eventDispatcherLazy.value }
    @JvmField val pipelineContentControllerLazy = LazyProvider(DependencyProvider2(this, 0))
    @JvmField val bottomNavViewModelLazy = LazyProvider(DependencyProvider2(this, 1))
    @JvmField val bottomNavViewModelProvider = bottomNavViewModelLazy
    @JvmField val loginCacheCleanerLazy = LazyProvider(DependencyProvider2(this, 2))
    @JvmField val downloadManagerProvider = LazyProvider(DependencyProvider2(this, 5))
    @JvmField val downloadResultHandlerProvider = LazyProvider(DependencyProvider(this, 0))
    @JvmField val viewModelFactoryLazy = LazyProvider(DependencyProvider(this, 1))
    @JvmField val externalAuthenticationHandlerLazy = LazyProvider(DependencyProvider(this, 2))
    @JvmField val resourceProviderLazy = LazyProvider(DependencyFactory(this, 1))
    @JvmField val externalAuthFlowProvider = LazyProvider { loginConfigFlowLazy.value }
    @JvmField val contentDependenciesLazy = LazyProvider(ViewProvider(this, 0))
    @JvmField val accessibilityInteractorLazy = LazyProvider(ContextServiceProvider(this, 0))
    @JvmField val userMenuPresenterLazy = LazyProvider(MenuProvider(this, 1))

    /** The chosen site's preferences and root URL (the root server, else the manifest's KurogoURL). */
    @JvmField val preferencesHolderLazy = LazyProvider { PreferencesHolder(AppConfig.getPreferences()) { ModuleProvider(0).invoke() as String? } }

    /** The toolbar's model: the site's navbar colours and its test-target badge (Koin hands out this one). */
    val toolbarViewModel by lazy {
        ToolbarViewModel(
            appConfigManager.siteConfig.map { it?.siteTheme?.navbarColors },
            appConfigManager.siteConfig.map { it?.showTestTargetIndicator == true },
        )
    }

    private val activityViewModel by lazy { ActivityViewModel(getSplashViewModel()) }

    private val keyboardVisible = MutableStateFlow(false)

    private val contentPipelineStarted = AtomicBoolean(false)

    /**
     * The links the activity is started with: a web link is an app link, which goes through the
     * app-link handler once the first hello is in (the handler reads hello as never null); a link of
     * the app's own schemes (the login return, `kgo:`) opens in the tab shown.
     */
    override fun contentLoader() = ContainerEntries.ContentLoader { url, request: ContentRequest ->
        if (!url.isHttp()) getPipelineController().open(request)
        else coroutineScope.launch { appConfigManager.renviTroFlow.first { it != null }; AppLinkHandlerCoroutine(getAppLinkHandler(), url, request)(this) }
    }

    override fun activityEvents() = ContainerEntries.ActivityEvents { activityResult.tryEmit(it) }

    /** Where a back press goes first: the tabs' pipeline controller, then the pipeline content controller. */
    private val backSourceLazy = LazyProvider(MainComponentProvider(this, 1))

    override fun onBackPressed() {
        if (!(backSourceLazy.get() as content.CompositeContentSource).handleBack()) activityLifecycleMonitor.currentActivityOrNull()?.finish()
    }

    /**
     * The locate-site prompt: shows each locate-site answer's prompt over the current activity; a
     * content link of its buttons opens in the tab shown, through its handlers (a site link switches
     * the site), an API link asks the session again.
     */
    private val locateSiteSessionLazy = LazyProvider {
        app.location.LocateSiteSession(appConfigManager.locateSite, SuspendForwarder2(activityLifecycleMonitor), EventForwarder1 { getPipelineController().open(it) }, EventHandler(this, 0))
    }

    /** Starts the tabs once: the presenter builds them from hello, the pipeline controller shows them; the locate-site prompt with them. */
    override fun contentPipeline() = ContainerEntries.ContentPipeline {
        if (contentPipelineStarted.compareAndSet(false, true)) {
            backSourceLazy.get()
            locateSiteSessionLazy.get()
            getMultiContentPresenter().initialize(toolbarViewModel)
            coroutineScope.launch { app.content.LoginWorkflowJob(getMultiContentPresenter(), loginParamsHandler.loginRequestState).run() }
            // An internal login's pages (the login dialog) run through the handler chain: the login return they lead to is the login handlers'.
            (loginTabStateStoreProvider.get() as app.tabs.TabStateStore).pipeline.let { it.handler = createContentRequestHandler(it) }
        }
    }

    override fun contentViewModel(): ActivityViewModel = activityViewModel

    override fun appearance(): Flow<SiteTheme?> = appConfigManager.siteConfig.map { it?.siteTheme }

    override fun userState(): Flow<SiteConfigApiResponse?> = appConfigManager.siteConfig

    override fun modalDependenciesRegistry(): ModalDependenciesRegistry = serviceRegistryLazy.value as ModalDependenciesRegistry

    override val menuRepository: Lazy<MenuEntryRepository> = lazy { MenuEntryRepository(bottomNavViewModelLazy.get() as BottomNavViewModel) }

    /** The content pipeline controller, under the name the location and message code reads. */
    val progressPresenter: PipelineContentController
        get() = getPipelineController()

    override fun getSessionStore(): analytics.SessionStore = sessionStoreLazy.value as analytics.SessionStore

    /** The application's first start step: follows the started activities. */
    override fun initialize() = showLoading()

    /** Sends external links through the login redirect. */
    override fun setupAuthentication() = installLoginRedirect()

    override fun startDeviceMetadata() = startDeviceMetadataCollection()

    override fun showToast(messageRes: Int) = ShowToastAction(this)(messageRes)

    override fun keyboardVisible(): MutableStateFlow<Boolean> = keyboardVisible

    override fun shouldDismissOnFocusLoss(): Boolean = activityViewModel.glassNavRequest.value?.request == GlassNavRequest.Show

    private val userInterfaceStore by lazy { Store(activityLifecycleMonitor) }

    override fun getUserInterfaceProvider(): Store = userInterfaceStore

    private val transitioner = FragmentTransitioner()

    override fun getFragmentTransitioner(): FragmentTransitioner = transitioner

    /** The screen's model: toolbar, content and overlay of the main screen (one for the app). */
    private val screenViewModel by lazy { SplashViewModel() }

    override fun getSplashViewModel(): SplashViewModel = screenViewModel

    /** The app's link requests (the API event bus's content requests), for any number of collectors. */
    override fun getEvents(): SharedFlow<*> = apiEventBus.contentRequests

    /** Whether the network is available now; true until the first status arrives. */
    override fun getNetworkAvailability(): StateFlow<Boolean> = isNetworkAvailable

    private val isNetworkAvailable by lazy {
        networkStatus.map { it is NetworkStatus.Connected }.stateIn(coroutineScope, SharingStarted.Eagerly, true)
    }

    /** Loads the site's hello, configuration and menus again. */
    override fun refresh() {
        appConfigManager.reloadRequested.value = true
    }

    /** The app lock's state (one per process), shared by the lock UI, the coordinator and the login code. */
    @JvmField val appLockSettingsLazy = LazyProvider { userSessionDataLazy.value }

    val appLockRepository: AppLockRepository
        get() = appLockSettingsLazy.get() as AppLockRepository

    val contentDownloader: ContentDownloader
        get() = contentDownloaderLazy.value as ContentDownloader

    /** Opens [url] in the current tab's pipeline; an unparseable URL is dropped. */
    private fun openUrl(url: String?) {
        url?.let(ExternalLoginSupport::create)?.let { getPipelineController().open(ContentRequest(it)) }
    }

    /** An external login runs in the browser: the login splash covers the tabs until it comes back. */
    fun showLoginSplash() {
        getMultiContentPresenter().actions.tryEmit(app.content.LoginScreenAction)
    }

    /**
     * The user back from the browser without a login answer (the app's first activity started again
     * while an external login runs): a login cancellation. It frees the login presenter for another try.
     */
    fun unfinishedExternalLogins(): Flow<Unit> = activityLifecycleMonitor.foregroundTransitionsFlow.filter { event ->
        val presenter = externalLoginContentPresenterLazy.value as ExternalLoginContentPresenter
        event is ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground && synchronized(presenter) { presenter.loginInProgress.also { presenter.loginInProgress = false } }
    }.map {}

    /** The API layer's login redirect: shows the site's login page [url]. */
    fun redirectToLogin(url: String) = openUrl(url)

    /** After the app lock signed its users out: the site's content is loaded again, signed out. */
    fun loadAppContentAfterSignOut() = refresh()

    /** Opens [request] in the tab [tabIndex] (the current tab when null), selecting that tab first. */
    fun requestSwitchTab(tabIndex: Int?, request: ContentRequest) {
        coroutineScope.launch { RequestSwitchTabContinuation(tabIndex, this@KurogoComponents, request)(this) }
    }

    /** Opens [source]'s content in the tab [index] (the current tab when null). */
    fun openContent(index: Int?, source: ContentSource) {
        index?.let { getPipelineController().select(it, false) }
        getPipelineController().open(ContentRequest(source.source))
    }

    /** The link [url] as the app's URL type (null when it can't be parsed); the flag is its callers' own. */
    @Suppress("UNUSED_PARAMETER")
    fun resolveUrl(flag: Boolean, url: String): Any? = ExternalLoginSupport.create(url)

    /** Runs [task] every time its period passes, from [timestampMillis] on, in the app's scope. */
    fun createTaskRunner(task: PeriodicTask, timestampMillis: Long): TaskRunner = TaskRunner(coroutineScope, task, timestampMillis)

    /** Resumes on the main thread. */
    suspend fun runOnMainThread() = withContext(Dispatchers.Main) {}

    override fun getExternalLoginResult(): ContentUrl = getLogoutRequest()

    /** The API session: hello, site configuration, menus, sites and the login and device calls. */
    val appConfigManager: KurogoApiSession
        get() = apiSessionLazy.value as KurogoApiSession

    /** Site and location switch requests the API session carries out (its newRequests). */
    @JvmField val locationSwitchRequests = MutableSharedFlow<BaseRequest>(extraBufferCapacity = 4)

    /** The app's preference store (MenuProvider's default kind reads it too). */
    @JvmField val preferenceStoreLazy = LazyProvider { PreferenceStore(AppConfig::getPreferences) }

    val preferenceStore: Lazy<PreferenceStore> = lazy { preferenceStoreLazy.get() as PreferenceStore }

    /** The API session under the name the cache reset uses. */
    fun settingsSectionGroup(): KurogoApiSession = appConfigManager

    /** The context preference-backed messages (toasts) are shown with. */
    val contextForPrefs: Context
        get() = context

    /** [resolveUrl] under the name the menu's Java side uses. */
    fun createNewAction(flag: Boolean, targetName: String): Any? = resolveUrl(flag, targetName)

    /** The current site configuration; null until it has arrived. */
    fun contentSourceFlow(): StateFlow<SiteConfigApiResponse?> = appConfigManager.siteConfig

    override val passwordPlayerDialogRequests = MutableSharedFlow<PasswordPlayerDialogInvoker>(extraBufferCapacity = 1)

    override val passwordDownloadDialogRequests = MutableSharedFlow<PasswordDownloadDialogInvoker>(extraBufferCapacity = 1)

    override val activityProvider: ActivityLifecycleMonitor
        get() = activityLifecycleMonitor

    override val connectionStates: Flow<NetworkStatus>
        get() = networkStatus

    override suspend fun switchToTab(tabIndex: Int) = awaitTabSelection(tabIndex)

    override val tabNavigator = object : ContainerEntries.ContentTabNavigator {
        override fun selectTab(index: Int, restart: Boolean) = getPipelineController().select(index, restart)

        override fun openContent(request: ContentRequest) = getPipelineController().open(request)
    }

    fun getActivityMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor

    fun getPipelineController(): PipelineContentController =
        pipelineContentControllerLazy.get() as PipelineContentController

    fun getPrimaryPoller(): Poller = primaryPollerLazy.get() as Poller

    fun getSecondaryPoller(): Poller = secondaryPollerLazy.get() as Poller

    fun getContentRequestErrorHandler(): ContentRequestErrorHandler =
        contentRequestErrorHandlerLazy.get() as ContentRequestErrorHandler

    fun getResourceProvider(): ResourceProvider = resourceProviderLazy.get() as ResourceProvider

    override fun getConnectivityMessageViewModel(): ConnectivityMessageViewModel =
        connectivityMessageViewModelLazy.get() as ConnectivityMessageViewModel

    override fun getAppLinkHandler(): AppLinkHandler = appLinkHandlerLazy.get() as AppLinkHandler

    override fun getMultiContentPresenter(): MultiContentPresenter =
        multiContentPresenterLazy.get() as MultiContentPresenter

    override fun getPluginEventBus(): PluginEventBus = pluginEventBusLazy.get() as PluginEventBus

    override fun getAccessibilityInteractor(): AccessibilityInteractor =
        accessibilityInteractorLazy.get() as AccessibilityInteractor

    /** A full app reset: preferences, cookies and the open content host (DependencyProvider's default kind). */
    override fun reset() {
        DependencyProvider(this, 3).invoke()
    }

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
            owner.contentDownloader.startDownload(ContentRequest(ExternalLoginSupport.wrap(downloadUrl)))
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
        constructor()

        /** The Java form `new AuthResultMapper(3, null)` (the compiled lambda's arity and continuation); both ignored. */
        @Suppress("UNUSED_PARAMETER")
        constructor(arity: Int, completion: Any?)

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

    // [jpc] members the Java providers ScreenDependencyProvider, SecondaryDependencyFactory,
    // TertiaryDependencyFactory, NetworkProvider and ViewProvider read.

    /** The connectivity updates, under the name the connectivity message's view model is built with. */
    @JvmField
    val networkStatusFlow: Flow<NetworkStatus> = networkStatus

    /** The current site configuration's theme (configurations without one are skipped). */
    fun getContentStackFlow(): Flow<SiteTheme> =
        appConfigManager.siteConfig.filter { it?.siteTheme != null }.map { it!!.siteTheme!! }

    /** The main screen's model (its toolbar sits in loadingSource), under the name the Java providers read. */
    fun getAuthenticationSettings(): SplashViewModel = getSplashViewModel()

    /** The request error handler, as the content pipeline and the API fetcher are built with it. */
    fun getNetworkStatusChecker(): ContentRequestErrorHandler = getContentRequestErrorHandler()

    /** Cached pages that changed and content messages asked to update (ContentDependencies' flows). */
    @JvmField
    val cachedPageUpdates = MutableSharedFlow<app.cache.CachedPageUpdate>(extraBufferCapacity = 4)

    @JvmField
    val updatedContentMessageRequests = MutableSharedFlow<app.cache.UpdatedContentMessageRequest>(extraBufferCapacity = 4)

    /** Opens a URL in the tab on screen (ContentDependencies' URL handler); an unparseable URL is dropped. */
    @JvmField
    val urlOpenerLazy = LazyProvider { content.ContentNavigator { url -> openUrl(url) } }

    /** The API fetcher's HTTP client. */
    @JvmField
    val apiClientProvider = LazyProvider { app.web.ApiClient() }

    /** The modal presenters' stores: the primary poller's and the login (secondary) poller's pipelines, one registry. */
    @JvmField
    val tabStateStoreProvider = LazyProvider { app.tabs.TabStateStore(createContentStack(false, "modal"), modalDependenciesRegistry()) }

    @JvmField
    val loginTabStateStoreProvider = LazyProvider { app.tabs.TabStateStore(createContentStack(false, "login"), modalDependenciesRegistry()) }

    /** Whether the tabs are up: the app-link handler waits for it before it picks the messages tab and selects it. */
    fun getLaunchState(): LaunchState = LaunchState(getPipelineController().pipelineState.map { it.pipelines.getOrNull(it.activePipelineIndex) != null })

    /** The app's launch state: [launchRequests] is true once a tab's pipeline is on screen (one can be selected). */
    class LaunchState(@JvmField val launchRequests: Flow<Boolean>)

    /** `activityLifecycleMonitor::getActivity` (a suspend () -> Activity) as the login poller is built with it. */
    class SuspendForwarder3(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    /** `activityLifecycleMonitor::getActivity` as the content request error handler is built with it. */
    class ActivityGetterReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    // [jpa] members the Java providers DependencyProvider, DependencyProvider2 and ShowMessageFunction read.

    /**
     * The login URL the external authentication handler sets (with its overridden return URL); null
     * while there is none. The API session's login flow should be built with this same flow.
     */
    @JvmField
    val externalAuthConfig = MutableStateFlow<app.login.LoginUrlWithOverride?>(null)

    /** The login presenter (the secondary Poller), under the name ShowMessageFunction reads. */
    fun getInternalLoginPresenter(): ContentPresenter = internalLoginContentPresenter

    /** Whether a user is signed in, as the bottom navigation's model is built with it. */
    fun getLoginStateFlow(): StateFlow<Boolean> = isUserLoggedInFlow

    /** The native-content view model creator, as the view model factory (DependencyProvider kind 1) lists it first. */
    object CreateNativeContentViewModel : suspend (stack.ContentRequestViewModel) -> Any? {
        override suspend fun invoke(contentRequestViewModel: stack.ContentRequestViewModel): Any? =
            app.dependencies.CreateNativeContentViewModel(contentRequestViewModel)
    }

    /** `activityLifecycleMonitor::getActivity` as the modal presenter (DependencyFactoryDispatcher kind 2) is built with it. */
    class SuspendForwarder5(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    /** The global preferences, and the mode they are opened with (DependencyFactory kind 2 reads [DEFAULT_FLAGS]). */
    object GlobalPreferencesHolder {
        const val DEFAULT_FLAGS = Context.MODE_PRIVATE

        operator fun invoke(): SharedPreferences = AppConfig.getGlobalPreferences()
    }

    // [jpb] members the Java providers MainComponentProvider, AppActionProvider, SafeTaskProvider,
    // EventHandler and RequestHandler read.

    /** The API session's locate-site location path (medium accuracy, 500 m), asking to enable location when it is off. */
    @JvmField
    val locationProviderLazy = LazyProvider {
        (app.api.DependencySupplier(1).invoke() as app.location.LocationProvider).also { provider ->
            val requester = activity.EnableLocationServiceRequester(activityResult, activityLifecycleMonitor::getActivity)
            provider.enableLocationService = requester::enableLocationService
        }
    }

    /** The login URL flow ([externalAuthConfig]) under the name the API session is built with. */
    @JvmField
    val pageStateStore: MutableStateFlow<app.login.LoginUrlWithOverride?> = externalAuthConfig

    /** The requests the API session carries out ([locationSwitchRequests]), under the name it is built with. */
    @JvmField
    val deviceStateStore: SharedFlow<BaseRequest> = locationSwitchRequests

    /** The page-state changes the web pages report ([pageStateChangeGarleLixRenviTro]), as the API session is built with them. */
    @JvmField
    val requestErrorStore: SharedFlow<ContentUrl> = pageStateChangeGarleLixRenviTro

    /** A location repository over the app's location source: fixes for [config], reused while younger than [maxAgeMillis]. */
    fun createLocationRepository(config: app.location.LocationRequestConfig, maxAgeMillis: Long) =
        app.location.LocationProviderLocationRepository(locationSourceLazy.value as LocationSource, config, maxAgeMillis)

    /** Returns once the network is connected, showing the no-connection dialog (on the main thread) until then. */
    suspend fun requireInternetConnectionWithMessage() {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { RequireInternetContinuation(this@KurogoComponents)(this) }
    }

    /** The push-messaging token store the API session reads the device token from. */
    @JvmField
    val tokenStoreLazy = LazyProvider { auth.TokenStore(AppConfig::getPreferences) }

    /** The app's HTTP runner (the shared OkHttp client), for the content request runner. */
    @JvmField
    val httpRequestRunnerLazy = LazyProvider { app.http.HttpRequestRunner() }

    /**
     * The handler chain of [pipeline] ([createContentRequestHandler]): RequestHandler kind 0 and
     * EventHandler kind 1, the pipeline creators' handler factories. [show] (the presenter of the
     * old web pipeline) and [primary] (main or login stack) are taken and ignored: every pipeline
     * gets the same chain now.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildWebContentPipeline(pipeline: pipeline.Cleaner, show: Any?, primary: Boolean): ContentRequestHandler =
        createContentRequestHandler(pipeline as ContentCache)

    /** The page a login is asked from: the one shown in the tab on screen (null when none is). */
    val loginReferrer: ContentUrl?
        get() = getPipelineController().activePipeline?.current?.value?.request?.url

    // [jpd] members the Java side reads (MenuProvider kind 1, WaitForTabChangeContinuation).

    /**
     * The user menu popup's views came ([attached] true) or went: the app-lock screen over the
     * content is brought in line with the lock state (shown while the app is locked and a user is
     * signed in), as ErrorStateUpdater does for the lock state's own changes.
     */
    fun updateAppLockSplashForUserMenu(@Suppress("UNUSED_PARAMETER") attached: Boolean) {
        ErrorStateUpdater(1, this, KurogoComponents::class.java, "updateAppLockSplash", "updateAppLockSplash(Z)V", 0)
            .invoke(appLockRepository.state.value !is app.lock.AppLock.LockState.Locked)
    }

    /** `activityLifecycleMonitor::getActivity` as MenuProvider kind 1 builds it (the user menu's activity). */
    class ActivityGetter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        Function1<Any?, Any?> by BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    /** `::updateAppLockSplashForUserMenu` as MenuProvider kind 1 builds it (the user menu's state listener). */
    class AppLockSplashUpdater(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        (Boolean) -> Unit {
        private val reference = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

        override fun invoke(attached: Boolean) {
            reference.invoke(attached)
        }
    }

    companion object {
        /** [awaitTabSelection] of [components] in the static form its compiled frame (WaitForTabChangeContinuation) calls. */
        @JvmStatic
        suspend fun waitForTabChange(components: KurogoComponents, tabIndex: Int) = components.awaitTabSelection(tabIndex)
    }

    // The start-time work runs last: every part it reaches is declared above, and Kotlin
    // initialises properties and init blocks in declaration order.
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

    init {
        // An app switch a link asks for runs the app-switch reset (AppActionProvider kind 3):
        // cached config cleared, then reloaded.
        coroutineScope.launch {
            (preferencesHolderLazy.get() as PreferencesHolder).appSwitchRequests.collect { AppActionProvider(this@KurogoComponents, 3).invoke() }
        }
    }

    init {
        // Login responses are applied to the global preferences and the app lock from the start on.
        app.login.LoginSessionHandler.init({ AppConfig.getGlobalPreferences() }, coroutineScope, { appLockRepository })
        // Links are judged against the site in use: the last hello's, once the API session has one.
        ExternalLoginSupport.siteUrlProvider = { if (apiSessionLazy.isInitialized()) appConfigManager.renviTroFlow.value?.baseUrl else null }
    }
}

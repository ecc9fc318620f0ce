package app.dependencies

import activity.ActivityResultEvent
import analytics.AnalyticsTracker
import analytics.SessionStore
import app.api.ApiSequencer
import app.api.PreferenceStore
import app.auth2.AppConfig
import app.auth2.PluginRegistry
import app.content.ContentRequest
import app.content.PipelineContentController
import app.errors.ContentRequestErrorHandler
import app.location.LocationModule
import app.location.ProviderFactory
import app.requests.ApiEventBus
import app.state.AppState
import app.windows.ModalDependenciesRegistry
import bridge.BridgeRegistry
import content.ContentHistory
import device.DeviceMetadataRepository
import errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifications.PushNotificationManager
import plugin.PluginResultDispatcher
import renvitro.ContentUrl
import renvitro.ExternalLoginSupport
import settings.AppSettings
import tabbar.TabViewModel
import tabs.TabState
import timber.log.Timber

/*
 * The container's providers: each `lazy(XProviders(this, n))` of KurogoComponents builds, on first
 * read, what kind n of X makes. Where a Java provider of this package already builds the thing,
 * the kind delegates to it. A kind the container never reads (or that only the old link chain used)
 * builds nothing: it throws, naming itself.
 */

private fun unknownKind(provider: String, kind: Int): Nothing =
    throw IllegalArgumentException("$provider builds nothing for kind $kind")

/** The tabs' controller (the content pipelines of the tabs), as the tab presenter holds it. */
private fun KurogoComponents.tabsController(): PipelineContentController = getPipelineController()

private val KurogoComponents.apiSequencer: ApiSequencer
    get() = apiSessionLazy.value as ApiSequencer

private val KurogoComponents.errorHandler: ContentRequestErrorHandler
    get() = pageStateControllerLazy.value as ContentRequestErrorHandler

/** 0: the collected device metadata (for DeviceInfoProvider); 1: push notifications; 2: the manifest settings; 3: the login config (authentication) flow. */
class DependencyProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (owner.deviceMetadataRepositoryLazy.value as DeviceMetadataRepository).metadata.value
        1 -> PushNotificationManager(AppConfig.getPreferences())
        2 -> AppSettings(owner.context)
        3 -> DependencyFactory(owner, 3).invoke()
        else -> unknownKind("DependencyProviders", kind)
    }
}

/** 0: the app state (a reset drops the cached API answers and reloads); 1: the device metadata store; 2: the location source. */
class StateProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> AppState { ClearCachedResponses(owner)() }
        1 -> DeviceMetadataRepository(owner.context)
        2 -> ProviderFactory(
            LocationModule(owner.activityLifecycleMonitor, owner.activityResult as Flow<ActivityResultEvent?>, owner.context),
            0,
        ).invoke()
        else -> unknownKind("StateProviders", kind)
    }
}

/**
 * 0: the content downloader; 1: the installation/session id store; 2: the modal content presenter
 * (the primary Poller); 3: the API session (device registration started with it); 4: the shared content request runner.
 */
class SessionProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> DependencyFactoryDispatcher(owner, 0).invoke()
        1 -> SessionStore(owner.context)
        2 -> DependencyFactoryDispatcher(owner, 2).invoke()
        3 -> (MainComponentProvider(owner, 2).invoke() as ApiSequencer).also { session ->
            // The push token goes to each site's device_register as soon as the session knows it.
            owner.pushNotificationManager.start(owner.coroutineScope, session.registerUrls, session::registerDevice)
        }
        4 -> owner.contentRequestRunnerProvider.get()
        else -> unknownKind("SessionProviders", kind)
    }
}

/** 1: the logout request builder. */
class LoginProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> SafeTaskProvider(owner, 1).invoke()
        else -> unknownKind("LoginProviders", kind)
    }
}

/**
 * 1: the plugin result dispatcher. 2 is a function: the login redirect's target
 * (LoginRedirectSettings.onRedirect), which hands the URL to the API event bus's login redirects.
 */
class ResultProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any?, (ContentUrl) -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> PluginResultDispatcher(
            owner.coroutineScope,
            owner.activityResult as Flow<ActivityResultEvent?>,
            ExternalLoginSupport::parse,
        )
        else -> unknownKind("ResultProviders", kind)
    }

    /** Kind 2: true when the URL was handed on, false when the bus dropped it. */
    override fun invoke(url: ContentUrl): Any? = when (kind) {
        2 -> (owner.apiEventBusLazy.value as ApiEventBus).redirectToLogin(url).also { sent ->
            if (!sent) Timber.w("Login redirect dropped: %s", url.urlString)
        }
        else -> unknownKind("ResultProviders", kind)
    }
}

/** 0: the plugin registry (the manifest's plugins); 1: the plugin result handler; 2: the external login presenter. */
class PluginProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PluginRegistry()
        1 -> ViewProvider(owner, 1).invoke()
        2 -> AppActionProvider(owner, 2).invoke()
        else -> unknownKind("PluginProviders", kind)
    }
}

/** 0: the plugin event bus; 1: the content request error handler; 2: the API event bus. */
class EventProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> AppActionProvider(owner, 1).invoke()
        1 -> owner.getAccessibilityInteractor()
        2 -> ApiEventBus()
        else -> unknownKind("EventProviders", kind)
    }
}

/** 2: the keystore facade. */
class SecurityProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> NetworkProvider(owner, 2).invoke()
        else -> unknownKind("SecurityProviders", kind)
    }
}

/**
 * 1: the current pipeline (the tab on screen's, when this is first read; there must be one);
 * 2: the content history of the tab on screen.
 */
class ScreenProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> checkNotNull(owner.getPipelineController().activePipeline) { "No content pipeline is active yet" }
        2 -> ContentHistory(owner::tabsController)
        else -> unknownKind("ScreenProviders", kind)
    }
}

/**
 * 0: the content repository (the cache of API answers in the app preferences); 3: the analytics
 * tracker; 4: the content request error handler (the one the container shares).
 */
class ContentProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PreferenceStore(owner.context)
        3 -> AnalyticsTracker(owner.sessionStoreLazy.value as SessionStore)
        4 -> owner.pageStateControllerLazy.value
        else -> unknownKind("ContentProviders", kind)
    }
}

/** 0: the tabs' state (Flow<TabState>, from the tabs' pipelines); 1: the registry of page bridges. */
class StackProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Deferred to collection: the tabs' controller comes after the container.
        0 -> flow { emitAll(owner.tabsController().pipelineState.map(TabState::from)) }.distinctUntilChanged()
        1 -> BridgeRegistry
        else -> unknownKind("StackProviders", kind)
    }
}

/** 0: the content navigator (the tabs' controller: open(request)); 1: the tab bar's selection. */
class NavigationProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> owner.tabsController()
        @Suppress("UNCHECKED_CAST")
        1 -> TabViewModel(owner.tabStatesLazy.value as Flow<TabState>)
        else -> unknownKind("NavigationProviders", kind)
    }
}

/**
 * 1: the request cache (the same store as the content repository); 2: the internal login content
 * presenter (the secondary, login Poller); 3: the API request runner.
 */
class RequestProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> owner.contentRepositoryLazy.value
        2 -> SecondaryDependencyFactory(owner, 2).invoke()
        3 -> SecondaryDependencyFactory(owner, 3).invoke()
        else -> unknownKind("RequestProviders", kind)
    }
}

/** 1: the registry the modal dialogs find their dependencies in. */
class ServiceProviders(private val owner: KurogoComponents, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> ModalDependenciesRegistry()
        else -> unknownKind("ServiceProviders", kind)
    }
}

/**
 * The container's callbacks. 0 (the ContentRequestRouter's failure callback): a request the
 * router could not show is reported through the content request error handler. 2 (the
 * re-authentication's end): the API session reloads hello.
 */
class ComponentCallbacks(private val owner: KurogoComponents, private val kind: Int) :
    (ContentRequest, Throwable) -> Unit, () -> Unit {
    override fun invoke(request: ContentRequest, error: Throwable) {
        when (kind) {
            0 -> owner.coroutineScope.launch(Dispatchers.Main) { owner.errorHandler.handle(error) }
            else -> unknownKind("ComponentCallbacks", kind)
        }
    }

    override fun invoke() {
        when (kind) {
            2 -> owner.apiSequencer.reloadRequested.value = true
            else -> unknownKind("ComponentCallbacks", kind)
        }
    }
}

/** The API layer's error handler (ApiConfig.hooks.errorHandler), kind 1: shows the server's error. */
class ErrorCallbacks(private val owner: KurogoComponents, private val kind: Int) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        when (kind) {
            1 -> owner.coroutineScope.launch(Dispatchers.Main) { owner.errorHandler.handle(error) }
            else -> unknownKind("ErrorCallbacks", kind)
        }
    }
}

/**
 * Starts a new sign-in when the server asks for one (ReauthenticationHandler.reauthenticate),
 * kind 1: the hello's authentication URL goes to the login redirects; without one, nothing can
 * start and it is logged.
 */
class AuthCallbacks(private val owner: KurogoComponents, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val authUrl = owner.apiSequencer.renviTroFlow.value?.authentication?.authUrl
                val url = ExternalLoginSupport.parse(authUrl)
                if (url == null || !(owner.apiEventBusLazy.value as ApiEventBus).redirectToLogin(url)) {
                    Timber.w("Re-authentication asked for, but no login could start (auth URL %s)", authUrl)
                }
            }
            else -> unknownKind("AuthCallbacks", kind)
        }
    }
}

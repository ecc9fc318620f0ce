package app.dependencies

import app.accessibility.AccessibilityInteractor
import app.pipeline.ContentCache
import app.api.SiteConfigApiResponse
import app.navigation.MenuEntryRepository
import app.theme.SiteTheme
import app.windows.ModalDependenciesRegistry
import analytics.SessionStore
import activity.ActivityResultEvent
import binding.ActivityViewModel
import device.DeviceMetadataRepository
import activity.ActivityLifecycleMonitor
import connectivity.ConnectivityState
import kotlinx.coroutines.flow.Flow
import app.content.ContentRequest
import app.dialogs.PasswordDownloadDialogInvoker
import app.dialogs.PasswordPlayerDialogInvoker
import app.state.AppState
import app.ui.MainScreenController
import content.ContentHistory
import app.api.PreferenceStore
import content.presenter.TabContentPresenter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import plugin.PluginResultHandler
import renvitro.ContentUrl

/** The container's entries as its Kotlin side declares them (EntryPointDependencies has the rest). */
interface ContainerEntries {
    /** Starts the device metadata collection (once, at start). */
    fun startDeviceMetadataCollection()

    /** The logout link of the signed-in user's site. */
    fun getLogoutRequest(): ContentUrl

    val pageStateController: AccessibilityInteractor

    val isUserLoggedInFlow: StateFlow<Boolean>

    /** Sends external links through the login redirect from now on. */
    fun installLoginRedirect()

    val appState: AppState

    val tabContentPresenter: TabContentPresenter

    val contentCache: ContentCache

    val pluginResultsHolder: PluginResultHandler

    val contentHistory: ContentHistory

    val contentRepository: PreferenceStore

    val mainScreenController: MainScreenController

    val deviceMetadataRepository: DeviceMetadataRepository

    val refreshEvents: MutableSharedFlow<Any>

    /** Requests to show the password dialog of a protected media player / download. */
    val passwordPlayerDialogRequests: MutableSharedFlow<PasswordPlayerDialogInvoker>

    val passwordDownloadDialogRequests: MutableSharedFlow<PasswordDownloadDialogInvoker>

    /** Suspends until the tab [tabIndex] is the selected one. */
    suspend fun switchToTab(tabIndex: Int)

    /** The activity monitor, under the name the offline dialog uses. */
    val activityProvider: ActivityLifecycleMonitor

    /** The network status, for as long as it is collected. */
    val connectionStates: Flow<ConnectivityState>

    /** Selects tabs and opens content in the selected one. */
    val tabNavigator: ContentTabNavigator

    /** Loads the link the launcher activity was opened with (a deep link or its `url` extra). */
    fun contentLoader(): ContentLoader

    /** Where the activity's results go, for the parts waiting on them. */
    fun activityEvents(): ActivityEvents

    /** The back key: goes back in the current tab, else leaves the app. */
    fun onBackPressed()

    /** The screen's content (tabs, toolbar, menus), started once when the launcher activity is created. */
    fun contentPipeline(): ContentPipeline

    /** The launcher activity's model: its screen, title, finish and glass navigation requests. */
    fun contentViewModel(): ActivityViewModel

    /** Whether the soft keyboard shows; the activity feeds it. */
    fun keyboardVisible(): MutableStateFlow<Boolean>

    /** Whether losing the window focus dismisses the glass navigation (true while it is shown). */
    fun shouldDismissOnFocusLoss(): Boolean

    /** The analytics session store (installation and session ids). */
    fun getSessionStore(): SessionStore

    /** Shows the string resource [messageRes] as a short toast. */
    fun showToast(messageRes: Int)

    /** Start steps of the application, in its onCreate order. */
    fun initialize()

    fun setupAuthentication()

    fun startDeviceMetadata()

    /** The current site theme (null until the site configuration arrived). */
    fun appearance(): Flow<SiteTheme?>

    /** The current site configuration (null until it arrived). */
    fun userState(): Flow<SiteConfigApiResponse?>

    /** The one registry modal content registers in, for the dialog that shows it. */
    fun modalDependenciesRegistry(): ModalDependenciesRegistry

    /** The bottom navigation's entries, by id. */
    val menuRepository: Lazy<MenuEntryRepository>

    fun interface ContentLoader {
        fun initialize(url: ContentUrl, request: ContentRequest)
    }

    fun interface ActivityEvents {
        fun post(event: ActivityResultEvent)
    }

    fun interface ContentPipeline {
        fun start()
    }

    interface ContentTabNavigator {
        fun selectTab(index: Int, restart: Boolean)

        fun openContent(request: ContentRequest)
    }
}

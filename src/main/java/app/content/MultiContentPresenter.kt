package app.content

import app.api.ApiSequencer
import app.content.ContentRequest
import app.api.ContentRequestSingle
import app.api.ContentRequestWithSites
import app.binding.NavigationMenuViewModel
import app.binding.ScreenType
import app.binding.ScreenTypeHolder
import app.binding.SplashViewModel
import app.binding.TabbedContentViewModel
import app.binding.ScreenTypeViewModel
import app.contentkind.ContentSourceKind
import app.customtabs.AccessibilityInteractor
import app.badge.Badge as BadgeInfo
import app.lock.BottomNavViewModel
import app.lock.MenuItemWrapper
import app.lock.MenuViewModel
import app.presenter.Poller
import app.site.SiteRequestRepository
import app.theme.SiteTheme
import app.usermenu.UserMenuPresenter
import app.util.toLocation
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.asFlow
import app.api.SiteConfigApiResponse
import viewmodel.BadgeConfiguration
import app.model.toolbar.FlowTransformer
import app.model.toolbar.ToolbarState
import app.model.toolbar.ToolbarViewModel
import app.page.PageConfig
import kotlinx.coroutines.flow.FlowCollector
import app.api.HelloApiResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import renvitro.ContentUrl
import timber.log.Timber

class MultiContentPresenter(
    private val coroutineScope: CoroutineScope,
    @JvmField val apiSequencer: ApiSequencer,
    val multi: PipelineContentController,
    val multi2: ContentPipelineController,
    val requestState: LoginWorkflowDependencies,
    val modalContentPresenter: Poller,
    val loginContentPresenter: Poller,
    val siteRequestRepository: SiteRequestRepository,
    val siteTheme: Flow<SiteTheme>,
    @JvmField val userMenuPresenter: UserMenuPresenter,
    val screenViewModel: SplashViewModel,
    val tabbedContentViewModel: TabbedContentViewModel,
    val bottomNavigationViewModel: BottomNavViewModel,
    @JvmField val contentTabBottomNavigationViewModel: MenuViewModel,
    val navigationMenuViewModel: NavigationMenuViewModel,
    val inputFlow: Flow<BadgeInfo>,
    val dispatcher: AccessibilityInteractor
) {

    private val busy = AtomicBoolean(false)

    /**
     * While no session exists the badge is forced to BadgeInfo.Empty, so a signed-out user never
     * sees a stale count from inputFlow.
     */
    private val pipelineFlow = combine(
        apiSequencer.sessionState.map { it != null },
        inputFlow
    ) { signedIn, badge ->
        if (signedIn) badge else BadgeInfo.Empty
    }

    internal val loadingState = MutableStateFlow(false)

    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    internal suspend fun handleAction(action: ContentAction) {
        // Any pending login job is cancelled before handling the action, so it cannot change the
        // screen after this action has run.
        loginContentPresenter.job?.cancel()
        loginContentPresenter.job = null

        // The lock on the view model keeps flag updates from interleaving with other code that
        // synchronizes on the same object; every item's flag is false only for LoginScreenAction.
        synchronized(bottomNavigationViewModel) {
            bottomNavigationViewModel.items.value?.forEach { item ->
                item.flag = action != LoginScreenAction
            }
        }

        when (action) {
            LoginScreenAction -> {
                screenViewModel.type.value = ScreenTypeHolder(ScreenType.Login)
            }
            is LoadUrlAction -> action.url?.let {
                loadUrlContent(it)
            }
            is LoadSourceAction -> {
                multi.load()
                action.source?.let {
                    multi.addContentSource(it)
                }
                clearContent()
            }
            is LoginRequiredAction -> {
                loadFromRequest(action.hello)
                clearContent()
            }
            ResetAction -> {
                multi.refreshAllToRootContent()
                clearContent()
            }
            is RequestCompletedAction -> {
                // Cancels the controller of the current pipeline location, if one resolves, before
                // the screen type is cleared.
                multi.pipelineState.value.toLocation()?.controller?.cancel()
                clearContent()
            }
        }
    }

    private suspend fun loadContentSources(sources: List<ContentSourceInfo>) {
        // Only the messaging tab gets a live badge; every other tab shows an empty one
        val mappedSources = sources.map { source ->
            if (source.tabId == "messaging") {
                MenuItemWrapper(source, inputFlow)
            }
            else {
                MenuItemWrapper(source, flowOf(BadgeInfo.Empty))
            }
        }

        // setItems runs on the main dispatcher; loadingState is set only after it returns, so
        // observers see items before loading turns true.
        withContext(Dispatchers.Main) {
            bottomNavigationViewModel.setItems(mappedSources)
        }

        loadingState.value = true
    }

    internal suspend fun loadFromRequest(hello: HelloApiResponse) {
        val sources = when (val layout = hello.layout) {
            is ContentRequestWithSites -> {
                // A site missing its tab id, title, icon or a recognised URL kind is dropped
                // rather than failing the whole request.
                layout.sources.mapNotNull { data ->
                    val tabId = data.tabId ?: return@mapNotNull null
                    val title = data.title ?: return@mapNotNull null
                    val kind = ContentSourceKind.from(data.url) ?: return@mapNotNull null
                    val icon = data.icon ?: return@mapNotNull null

                    ContentSourceInfo(tabId, title, kind, icon)
                }
            }
            else -> {
                ContentSourceKind.from(hello.url)?.let {
                    // A single-URL layout becomes one source with empty tab id, title and icon; an
                    // unrecognised URL yields no sources at all.
                    listOf(ContentSourceInfo("", "", it, ""))
                } ?: emptyList()
            }
        }

        addContentItems(sources)
    }

    internal suspend fun addContentItems(sources: List<ContentSourceInfo>) {
        val tabs = sources.map { TabConfig(it.kind, it.tabId) }

        // Pipelines are only built for the first five tabs
        val earlyPipelines = tabs.take(5).map { info ->
            multi.pipelineFactory.create(info.kind, info.tabId)
        }
        // setPipelines runs in the controller's own scope, so it may finish after the menu items
        // are published.
        multi.scope.launch { multi.setPipelines(earlyPipelines) }

        loadContentSources(sources)
    }

    fun clearContent() {
        screenViewModel.type.value = null
    }

    private suspend fun loadUrlContent(url: String) {
        val kind = ContentSourceKind.from(url)
        // An unrecognised URL still goes through addContentItems with an empty list, which
        // publishes no tabs and sets loading to true.
        addContentItems(kind?.let { listOf(ContentSourceInfo("", "", it, "")) } ?: emptyList())
        clearContent()
    }

    /** The presenter's coroutine scope (Java field `scope`). */
    @JvmField
    val scope: CoroutineScope = coroutineScope

    /** The pipelines of the content tabs. */
    val contentPipeline: PipelineContentController
        get() = multi

    /** The controller of the shown tab content (current web view, full-screen container). */
    val contentStore: ContentPipelineController
        get() = multi2

    /** The modal content presenter, under the name the start coroutine reads it by. */
    val modalPresenter: Poller
        get() = modalContentPresenter

    /** The presenter's state about the shown page. */
    @JvmField
    val state = PresenterState()

    /** Actions for [handleAction], handled one at a time once [initialize] runs. */
    val actions = MutableSharedFlow<ContentAction>(extraBufferCapacity = 8)

    /**
     * Starts the presenter: hello responses build the screen and its tabs, actions are handled,
     * tab selections and reselections reach the pipelines, the active pipeline selects its tab,
     * the toolbar follows the menus, the site config and the current tab, and the bottom
     * navigation follows its items.
     */
    fun initialize(toolbarViewModel: ToolbarViewModel) {
        // The default splash shows until the first hello response replaces it with the tabs.
        if (screenViewModel.headerSource.value == null) {
            screenViewModel.headerSource.value = ScreenTypeViewModel(0)
        }
        scope.launch { InitializeObserveCoroutine(this@MultiContentPresenter, toolbarViewModel).run() }
        scope.launch { actions.collect { ContentInitializerCoroutine(this@MultiContentPresenter)(it) } }
        // A login left unfinished (its dialog closed, the user back from the browser without a login answer) is cancelled.
        scope.launch { requestState.cancellations.collect { onCancelLogin(it) } }
        scope.launch { ContentInitializerStartCoroutine(this@MultiContentPresenter)(this) }
        scope.launch {
            // A selected tab switches the pipelines to it.
            contentTabBottomNavigationViewModel.selectedTab.asFlow().collect { index ->
                contentPipeline.scope.launch { UpdateActiveIndexCoroutine(contentPipeline, index, false).run() }
            }
        }
        // A tab tapped again while selected scrolls its loaded page to the top, else restarts it at its root.
        scope.launch { InitializeCollectCoroutine(this@MultiContentPresenter).run() }
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val onState = TabSelectionHandler(this@MultiContentPresenter, null) as suspend (Any?) -> Unit
            (contentPipeline.state as Flow<Any?>).filterNotNull().collect { onState(it) }
        }
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val builder = MenuStateBuilder(this@MultiContentPresenter, null) as suspend (Any?, Any?, Any?) -> ToolbarState
            val load = ContentInitializerLoadCoroutine(toolbarViewModel)
            combine(apiSequencer.userMenu.filterNotNull(), apiSequencer.navigationMenu, badgeConfiguration) { user, navigation, badge ->
                builder(user, navigation, badge)
            }.collect { load(it) }
        }
        scope.launch {
            // The navigation menu's header action (open it, close it) is the toolbar's navigation button at a stack's root.
            navigationMenuViewModel.headerState.asFlow().collect { toolbarViewModel.menuAction.value = it }
        }
        scope.launch {
            val siteConfig = apiSequencer.siteConfig.state as Flow<SiteConfigApiResponse?>
            siteConfig.collect(ToolbarVisibilityMapper(FlowCollector { toolbarViewModel.containerVisible.value = it }))
        }
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val urls = ToolbarImageUrlMapper(3, null) as suspend (Any?, Any?) -> List<ContentUrl?>
            @Suppress("UNCHECKED_CAST")
            val select = ToolbarImageSelector(3, null) as suspend (Any?, Any?) -> ContentUrl?
            val tabConfiguration = FlowTransformer(apiSequencer.helloResponses, 1) as Flow<Any?>
            val navbarImage = ModeSwitchedFlow(apiSequencer.siteConfig.state, 0) as Flow<Any?>
            val images = combine(tabConfiguration, navbarImage) { config, image -> urls(config, image) }
            combine(contentTabBottomNavigationViewModel.selectedIndex.asFlow(), images) { index, list -> select(index, list) }
                .collect { toolbarViewModel.navbarImage.value = it?.urlString }
        }
        scope.launch { siteTheme.collect { bottomNavigationViewModel.colors.value = it.bottomNavigation } }
        scope.launch {
            bottomNavigationViewModel.items.filterNotNull().collect { configureBottomNavigation(ArrayList(it)) }
        }
    }

    /** Whether the toolbar's user-menu image shows the unread badge: only while signed in. */
    private val badgeConfiguration: Flow<BadgeConfiguration>
        get() = pipelineFlow.map { badge -> if (badge is BadgeInfo.Count) BadgeConfiguration.Default.INSTANCE else BadgeConfiguration.Disabled.INSTANCE }

    /**
     * Reloads the shown tab's content ([reason] names why, for the log; [force] reloads even a
     * tab that is loading).
     */
    fun refresh(reason: String? = null, force: Boolean = false) {
        Timber.d("refresh(reason=%s, force=%s)", reason, force)
        multi2.refreshRequests.tryEmit(Unit)
    }

    /** Login was cancelled: the login job stops and every tab returns to its root content. */
    suspend fun onCancelLogin(reason: Any? = null) {
        Timber.d("onCancelLogin(%s)", reason)
        handleAction(ResetAction)
    }

    /** Publishes the bottom-navigation entries and badges for [items], on the main thread. */
    suspend fun configureBottomNavigation(items: ArrayList<MenuItemWrapper>?) {
        val list = items ?: ArrayList(bottomNavigationViewModel.items.value.orEmpty())
        @Suppress("UNCHECKED_CAST")
        val setup = BottomNavigationSetup(this, list, null) as suspend (CoroutineScope) -> Unit
        withContext(Dispatchers.Main) { setup(this) }
    }

    /** What the presenter knows about the shown page: its configuration, once the page gives one. */
    class PresenterState {
        @JvmField
        var page: PageConfig? = null
    }

    companion object {
        /**
         * Java form of [refresh] with Kotlin's default arguments: bit 0 of [mask] gives [reason] its
         * default, bit 1 gives `force` its default (false).
         */
        @JvmStatic
        fun refresh(presenter: MultiContentPresenter, reason: String?, mask: Int) {
            presenter.refresh(if (mask and 1 != 0) null else reason, false)
        }
    }
}

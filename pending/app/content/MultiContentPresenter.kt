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
import app.contentkind.ContentSourceKind
import app.customtabs.AccessibilityInteractor
import app.lock.BadgeInfo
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

class MultiContentPresenter(
    private val coroutineScope: CoroutineScope,
    val apiSequencer: ApiSequencer,
    val multi: PipelineContentController,
    val multi2: ContentPipelineController,
    val requestState: LoginWorkflowDependencies,
    val modalContentPresenter: Poller,
    val loginContentPresenter: Poller,
    val siteRequestRepository: SiteRequestRepository,
    val siteTheme: Flow<SiteTheme>,
    val userMenuPresenter: UserMenuPresenter,
    val screenViewModel: SplashViewModel,
    val tabbedContentViewModel: TabbedContentViewModel,
    val bottomNavigationViewModel: BottomNavViewModel,
    val contentTabBottomNavigationViewModel: MenuViewModel,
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

    private val loadingState = MutableStateFlow(false)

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

    private suspend fun loadFromRequest(hello: ContentRequest) {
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
            is ContentRequestSingle -> {
                ContentSourceKind.from(hello.url)?.let {
                    // A single-URL layout becomes one source with empty tab id, title and icon; an
                    // unrecognised URL yields no sources at all.
                    listOf(ContentSourceInfo("", "", it, ""))
                } ?: emptyList()
            }
        }

        addContentItems(sources)
    }

    private suspend fun addContentItems(sources: List<ContentSourceInfo>) {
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

}

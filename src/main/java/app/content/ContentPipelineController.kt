package app.content

import activity.ActivityLifecycleMonitor
import android.view.View
import android.view.ViewGroup
import app.errors.ContentRequestErrorHandler
import flows.ActivityFlow
import flows.ResumedActivityFlow
import app.dependencies.ViewProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.plus
import app.pipeline.ContentCache as ContentRequestPipeline
import requests.ContentRequestViewModelLookup
import tabs.ContentViewModel
import tabs.TabContent
import tabs.TabContentViewModel
import tabs.scope
import tabs.viewModel
import app.binding.TabbedContentViewModel
import app.binding.WebContentViewModel
import app.pipeline.ContentCache
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import welbemex.kurogo.R

/**
 * Coordinates the content pipelines of a tabbed page and the host's full-screen content container.
 */
class ContentPipelineController(
        coroutineScope: CoroutineScope,
        pipelineState: Flow<PipelineState>,
        val tabbedContentViewModel: TabbedContentViewModel,
        val viewProvider: ViewProvider?,
        val refreshRequests: MutableSharedFlow<Unit>,
        val activityLifecycleMonitor: ActivityLifecycleMonitor,
        val contentRequestRunner: ContentRequestRunner,
        val contentRequestErrorHandler: ContentRequestErrorHandler,
        val contentRequestViewModelLookup: ContentRequestViewModelLookup
) : ContentHost {

    /** Controller-owned scope running on the main dispatcher. */
    val scope: CoroutineScope = coroutineScope + Dispatchers.Main

    /** Pipeline state shared in the caller scope, starting with no active pipeline. */
    val pipelineStateFlow: StateFlow<PipelineState> =
            pipelineState.stateIn(coroutineScope, SharingStarted.Lazily, PipelineState(emptyList(), -1))

    /**
     * Starts as an empty list, so no pipeline is current before the first state arrives.
     */
    var currentPipeline: Any? = emptyList<Any>()

    init {
        // Shows each new pipeline state in the tabbed content.
        scope.launch { InitCoroutine(this@ContentPipelineController) }
    }

    /**
     * Activity lifecycle events are narrowed to resumed-activity events before being observed
     * here.
     */
    val lifecycleFlow = ResumedActivityFlow(
            ActivityFlow(LifecycleEventsFlow(activityLifecycleMonitor.lifecycleEvents, 1), 2), 2)

    /**
     * A pipeline together with its content view model and whether its content is currently loading.
     */
    data class PipelineViewModel(
            val pipeline: ContentRequestPipeline,
            val contentViewModel: ContentViewModel,
            var isLoadingContent: Boolean = false
    )

    /**
     * Runs a content request for the given pipeline; failures are passed to the error handler
     * in the request view model's scope.
     */
    suspend fun handleContentRequest(request: ContentRequest, pipelineViewModel: PipelineViewModel) {
        val pipeline = pipelineViewModel.pipeline
        val contentViewModel = pipelineViewModel.contentViewModel
        // Looked up before the try, so a lookup failure is thrown to the caller rather than
        // handled below.
        val requestViewModel = contentRequestViewModelLookup.lookup(request)
        // Set before the run and reset in finally, so it stays true only while the request is
        // running.
        pipelineViewModel.isLoadingContent = true
        try {
            // The active-pipeline check, full-screen container and toolbar callbacks come from
            // this controller and are handed to the runner.
            contentRequestRunner.runContentRequest(
                    requestViewModel.request,
                    contentViewModel,
                    pipeline,
                    ::isActivePipeline,
                    ::getFullScreenViewContainer,
                    ::updateToolbar
            )
        } catch (cancellation: kotlin.coroutines.cancellation.CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            // The error is reported in a new coroutine in the request view model's scope, so this
            // call returns without waiting for the handler.
            requestViewModel.scope.launch { ContentErrorCoroutine(this@ContentPipelineController, error) }
        } finally {
            pipelineViewModel.isLoadingContent = false
        }
    }

    /**
     * Hides and clears the host's full-screen container, only when the current activity exists
     * and the container currently has child views.
     */
    override fun clearFullScreenView(): Boolean {
        val activity = activityLifecycleMonitor.currentActivityOrNull()
        val container = activity?.findViewById<ViewGroup>(R.id.full_screen_pipeline_container)
        // Returns false when there is no activity, no container or an empty container; nothing is
        // changed then.
        val childContainer = container?.takeIf { group -> group.childCount > 0 } ?: return false

        // Views are removed before the container is hidden, so it is never left hidden with stale
        // children.
        childContainer.removeAllViews()
        childContainer.visibility = View.GONE
        return true
    }

    /** The pipelines' state, as the Java helpers read it (`pipelineState.state`). */
    class StateHolder(@JvmField val state: StateFlow<PipelineState>)

    val pipelineState = StateHolder(pipelineStateFlow)

    /** The pipeline on screen, if any. */
    val activePipeline: ContentCache?
        get() = pipelineStateFlow.value.let { it.pipelines.getOrNull(it.activePipelineIndex) }

    /** True when [pipeline] is the one on screen. */
    fun isActivePipeline(pipeline: ContentCache): Boolean = activePipeline === pipeline

    /** The host's full-screen container (full-screen video); hidden and empty until used. */
    fun getFullScreenViewContainer(): ViewGroup? =
        activityLifecycleMonitor.currentActivityOrNull()?.findViewById(R.id.full_screen_pipeline_container)

    /** Asks the toolbar to show [title] for the pipeline on screen. */
    suspend fun updateToolbar(title: String?) {
        toolbarTitles.emit(title)
        // The toolbar on screen takes the title; its actions follow the active pipeline's stack.
        val toolbar = viewProvider?.invoke() as app.model.toolbar.ToolbarViewModel? ?: return
        toolbar.title.value = title
        activePipeline?.let { withContext(Dispatchers.Main) { UpdateToolbarCoroutine(toolbar, it, null).invokeSuspend(Unit) } }
    }

    /** Titles of the page on screen, for the toolbar. */
    val toolbarTitles = MutableSharedFlow<String?>(extraBufferCapacity = 4)

    /** Evaluates [script] in the page on screen. */
    fun evaluateJavaScript(script: String) {
        val content = activePipeline?.current?.value?.viewModel as? WebContentViewModel ?: return
        content.host.evaluateJavaScript(script)
    }

    init {
        // The runner's pages report their titles through this controller.
        contentRequestRunner.hostActivePipeline = ::isActivePipeline
        contentRequestRunner.updateToolbar = ::updateToolbar
        contentRequestRunner.fullScreenContainer = ::getFullScreenViewContainer
    }

    init {
        // Page visibility: pagehide when the host activity pauses, pageshow when it resumes.
        scope.launch {
            lifecycleFlow.collect { event ->
                kotlinx.coroutines.flow.flowOf(event)
                    .let { upstream -> kotlinx.coroutines.flow.flow<Any?> { upstream.collect(PageVisibilityFilter<Any?>(this)) } }
                    .filterNotNull()
                    .let { flags -> kotlinx.coroutines.flow.flow<Any?> { flags.collect(PageVisibilityScripter<Any?>(this)) } }
                    .collect { script -> evaluateJavaScript(script as String) }
            }
        }
        // A retry (the offline banner's tap) loads the page on screen again.
        scope.launch { refreshRequests.collect { activePipeline?.refresh() } }
        // The toolbar's stack action follows the pipeline on screen and its depth (a push, a pop, a tab switch).
        scope.launch {
            pipelineStateFlow.flatMapLatest { state -> state.pipelines.getOrNull(state.activePipelineIndex)?.stackDepth ?: emptyFlow() }.collect {
                val toolbar = viewProvider?.invoke() as app.model.toolbar.ToolbarViewModel?
                activePipeline?.let { if (toolbar != null) UpdateToolbarCoroutine(toolbar, it, null).invokeSuspend(Unit) }
            }
        }
    }

    /**
     * Returns the content of the selected tab's view model, if the selected tab has one.
     */
    fun getCurrentTabContent(): TabContent? {
        // Either cast yields null when the value has another type, and the method then returns
        // null.
        val pageContent = tabbedContentViewModel.liveData.value as? ContentViewModel
        val pageViewModel = pageContent?.viewModel?.value as? TabContentViewModel
        return pageViewModel?.scope
    }

}

package app.pipeline

import stack.config.ContentStackConfig
import app.contentkind.ContentSourceKind
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.binding.StateHolderViewModel
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.content.ContentRequestWithFallback
import app.content.JavaScriptPostInterceptHelper
import app.module.ModuleInfo
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import renvitro.ContentUrl
import result.ContentResult
import result.LoadError
import result.UnhandledReason
import stack.ContentEntry
import timber.log.Timber

/**
 * One tab's content pipeline: a stack of content (each level a request and the view model that
 * shows it), the handler chain that routes the requests made in the tab, and the form-POST
 * interception state of its pages. A request that a handler sends back as new content (or that no
 * handler takes, for an http(s) page) is fetched by the [ContentRequestRunner] and pushed; back
 * pops; the home request restarts the stack.
 *
 * One thing under the names its callers use: app.pipeline.ContentRequestHolder,
 * pipeline.ContentRequestPipeline, app.content/app.loading/content/cache.ContentCache,
 * stack.ContentStack, stack.Cleaner; [runner], [source], [cache] and [pipeline] are this object.
 */
class ContentCache(
    @JvmField val module: ModuleInfo,
    parentScope: CoroutineScope,
    private val contentRequestRunner: ContentRequestRunner,
) : pipeline.Cleaner, presentation.ContentScreen {
    /**
     * A stack the container builds by [name] (the tab id) from its [config]: it starts empty (no
     * home page of its own) and runs its requests through the config's runner. [reset] is the app
     * state's reset, which the stack's owner calls; the stack itself keeps no reference to it.
     */
    constructor(
        scope: CoroutineScope,
        config: ContentStackConfig,
        name: String,
        @Suppress("UNUSED_PARAMETER") reset: () -> Unit,
    ) : this(ModuleInfo(name, ContentSourceKind.Native("")), scope, config.contentRequestRunner as ContentRequestRunner)

    /** The stack key (the tab id). */
    @JvmField val key: String? = module.id

    /** Routes the requests made in this tab; set by the pipeline creator. */
    @Volatile
    var handler: ContentRequestHandler? = null

    @JvmField val javaScriptPostInterceptHelper = JavaScriptPostInterceptHelper()

    private val job = SupervisorJob(parentScope.coroutineContext[Job])

    /** Main-thread scope of this pipeline's work; cancelled by [close]. */
    @JvmField val scope: CoroutineScope = CoroutineScope(parentScope.coroutineContext + job + Dispatchers.Main)

    private val entries = MutableStateFlow<List<ContentEntry>>(emptyList())
    private val depth = MutableStateFlow(0)
    private val top = MutableStateFlow<ContentEntry?>(null)
    private val loads = MutableStateFlow(0)
    private val busy = MutableStateFlow(false)

    @JvmField
    val stack: StateFlow<List<ContentEntry>> = entries.asStateFlow()
    @JvmField
    val stackDepth: StateFlow<Int> = depth.asStateFlow()

    /** The shown level (stack.Cleaner's `getCurrent()`). */
    @JvmField
    val current: StateFlow<ContentEntry?> = top.asStateFlow()

    /** [current] for the Java link handlers. */
    fun getCurrent(): StateFlow<ContentEntry?> = current

    /** How many levels have been loaded since the pipeline started. */
    @JvmField
    val loadedCount: StateFlow<Int> = loads.asStateFlow()

    /** True while a request of this pipeline is being fetched. */
    @JvmField
    val loading: StateFlow<Boolean> = busy.asStateFlow()

    /** The view model the tab's screen shows: its live value is the top level's view model. */
    @JvmField val viewModel = StateHolderViewModel()

    /** The requests of the stack, bottom first, and the way in for the pipeline's own requests. */
    @JvmField val requests = Requests()

    inner class Requests {
        val value: List<ContentRequest> get() = entries.value.map { it.request }

        /** The home request restarts the stack; any other request is [load]ed. */
        fun submit(request: ContentRequest) {
            if (request is ContentRequestWithFallback) restart(request) else load(request)
        }
    }

    @JvmField val runner: ContentCache = this
    @JvmField val source: ContentCache = this
    @JvmField val cache: ContentCache = this
    @JvmField val pipeline: ContentCache = this

    /** The same object under the names the toolbar and presenter read (`controller`, `navigator`). */
    @JvmField val controller: ContentCache = this
    @JvmField val navigator: ContentCache = this

    /** The stack depth (the navigator's `stackSize`). */
    val stackSize: StateFlow<Int> get() = stackDepth

    /** Cancels the loads of this pipeline that are still running; the shown content stays. */
    fun cancel() {
        job.children.forEach { child -> if (child !in pageJobs()) child.cancel() }
        busy.value = false
    }

    private fun pageJobs(): Set<Job> =
        entries.value.mapNotNull { (it.viewModel as? app.binding.WebContentViewModel)?.host?.scope?.coroutineContext?.get(Job) }.toSet()

    /** The URL of the shown content (its own URL: a page's in-place navigations are the WebView's). */
    val currentUrl: ContentUrl? get() = top.value?.request?.url

    /**
     * Routes [request] through the handlers: Ignored means the WebView that made it loads it in
     * place (a page's form POST, though, is fetched and shown here); Redirect (or no handler, for an
     * http(s) URL) shows it as new content on the stack.
     */
    fun load(request: ContentRequest): ContentResult {
        val chain = handler
        var result: ContentResult = try {
            if (chain != null && chain.canHandle(request)) chain.handle(request)
            else ContentResult.Unhandled(request, UnhandledReason.NoHandler)
        } catch (e: Exception) {
            Timber.e(e, "handler failed for %s", request)
            ContentResult.Failure(request, LoadError.Exception(e))
        }
        if (result is ContentResult.Unhandled && result.reason == UnhandledReason.NoHandler) {
            result = defaultResult(request)
        }
        Timber.d("load %s -> %s", request, result)
        when (result) {
            is ContentResult.Redirect -> {
                val target = result.url
                show(if (target != null && target !== request.url) request.copy(url = target) else request)
            }
            is ContentResult.Failure -> if (result.error != LoadError.Cancelled) {
                scope.launch { contentRequestRunner.reportError(result.request, null) }
            }
            // A page's form POST: its WebView got an empty answer in its place, so the pipeline shows it.
            ContentResult.Ignored -> if (request.http.isPost && request.sourceType == ContentRequest.Source.WEB_VIEW) show(request)
            else -> {}
        }
        return result
    }

    /** Without a handler: an http(s) page opens in place from a page, else as new content. */
    private fun defaultResult(request: ContentRequest): ContentResult {
        val scheme = request.url.scheme?.lowercase()
        val web = scheme == "http" || scheme == "https"
        return when {
            !web -> ContentResult.Failure(request, LoadError.Unhandled)
            request.sourceType == ContentRequest.Source.WEB_VIEW && !request.http.isPost && top.value != null ->
                ContentResult.Ignored
            else -> ContentResult.Redirect(request, request.url)
        }
    }

    /** Fetches [request] and pushes its content on top of the stack. */
    fun show(request: ContentRequest) {
        val origin = request.source ?: top.value?.request
        val placed = if (origin != null && request.source == null) request.copy(origin = origin) else request
        scope.launch { fetchAndPush(placed, replaceAll = false) }
    }

    /**
     * A request opened in this tab from outside its pages (the pipeline's `add`): routed like
     * [load]; what a page would load in place (Ignored) is shown when no page made it.
     */
    fun add(request: ContentRequest) {
        if (load(request) == ContentResult.Ignored && request.sourceType != ContentRequest.Source.WEB_VIEW) show(request)
    }

    /** Empties the stack and shows [request] as its only level. */
    fun restart(request: ContentRequest) {
        scope.launch { fetchAndPush(request, replaceAll = true) }
    }

    /** Restarts at the module's home URL; false when the module has none. */
    fun restartAtHome(): Boolean {
        val home = ContentRequestWithFallback.home(module) ?: return false
        restart(home)
        return true
    }

    /** Fetches the shown level again; false when there is nothing to refresh. */
    /** Loads the shown page again ([refresh]). */
    override fun reload() {
        refresh()
    }

    fun refresh(): Boolean {
        val entry = top.value ?: return false
        val webViewModel = (entry.viewModel as? app.binding.WebContentViewModel)?.host
        if (webViewModel != null && webViewModel.refresh()) return true
        scope.launch { fetchAndPush(entry.request, replaceAll = false, replaceTop = true) }
        return true
    }

    /**
     * Goes back: first in the shown page's own history (pages opened in place), then by popping the
     * shown level; false when there is nowhere to go back to.
     */
    fun handleBack(): Boolean {
        val page = (top.value?.viewModel as? app.binding.WebContentViewModel)?.host?.pageStateMap?.value
        if (page != null && page.webViewNavigation.goBack()) return true
        val list = entries.value
        if (list.size <= 1) return false
        val popped = list.last()
        setStack(list.dropLast(1))
        dispose(popped)
        return true
    }

    private suspend fun fetchAndPush(request: ContentRequest, replaceAll: Boolean, replaceTop: Boolean = false) {
        busy.value = true
        try {
            val viewModel = contentRequestRunner.executeRequest(request, this) ?: return
            val old = entries.value
            val kept = when {
                replaceAll -> emptyList()
                replaceTop -> old.dropLast(1)
                else -> old
            }
            old.filter { it !in kept }.forEach(::dispose)
            setStack(kept + ContentEntry(request, viewModel))
            loads.value = loads.value + 1
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "loading %s failed", request)
            contentRequestRunner.reportError(request, e) { scope.launch { fetchAndPush(request, replaceAll, replaceTop) } }
        } finally {
            busy.value = false
        }
    }

    private fun setStack(list: List<ContentEntry>) {
        entries.value = list
        depth.value = list.size
        top.value = list.lastOrNull()
        viewModel.liveData.value = list.lastOrNull()?.viewModel
    }

    private fun dispose(entry: ContentEntry) {
        contentRequestRunner.dispose(entry.viewModel)
    }

    /** True when [url] is the shown content's URL (ignoring the fragment). */
    fun isShowing(url: String?): Boolean {
        val shown = currentUrl?.urlString ?: return false
        fun strip(u: String) = Uri.parse(u).buildUpon().fragment(null).build().toString()
        return url != null && strip(shown) == strip(url)
    }

    /** Stops the pipeline's work and drops its content. */
    override fun close() {
        entries.value.forEach(::dispose)
        setStack(emptyList())
        job.cancel()
    }

    /** The pipeline's shown view model changed (the page asked the tab to update its toolbar). */
    fun onContentChanged() {
        viewModel.liveData.value = top.value?.viewModel
    }

    override fun toString(): String = "ContentCache(${module.id}, depth=${depth.value})"

    companion object {
        @JvmStatic
        fun viewModelOf(entry: ContentEntry?): ViewModel? = entry?.viewModel
    }
}

package app.content

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import activity.ActivityResultEvent
import app.accessibility.AccessibilityInteractor
import app.binding.InternalBrowserControlViewModel
import app.binding.InternalBrowserPresenter
import app.binding.WebContentViewModel
import app.binding.WebViewModelInitializer
import app.binding.WebViewState
import app.binding.WebViewViewModel
import app.errors.ContentRequestErrorHandler
import app.http.HttpRequestRunner
import app.model.page.PageOptions
import app.pipeline.ContentCache
import app.theme.BrowserControlState
import app.web.ContentRequestFactory
import app.web.ContentWebChromeClient
import app.web.ContentWebViewClient
import app.web.JavaScriptWebBridge
import app.web.PageData
import app.web.WebContentData
import app.web.bridge.InterceptionBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import result.ContentResult
import result.LoadError
import timber.log.Timber

/**
 * Runs content requests for the pipelines: fetches a request's page over HTTP (the shared OkHttp
 * client, cookies shared with the WebView) and builds what shows it — [WebContentData] →
 * [WebViewViewModel] (with its WebView client, chrome client, `interception` bridge and the page's
 * JavaScript bridge) → [WebContentViewModel] with its browser controls. A response that is not a
 * page (an attachment, a file type the WebView does not show) goes to the downloader.
 *
 * @param startDownload starts the download of a request (ContentDownloader.startDownload)
 * @param activity the current activity (file chooser, permissions, activity results)
 * @param activityResults the activity results ModuleActivity passes on
 * @param siteTheme the site theme, for the WebView background
 * @param browserControls the theme of the internal-browser controls
 * @param openExternally opens a URL in the external browser (the controls' menu button)
 * @param fullScreenContainer the container for full-screen video (the tabs' host controller sets its own)
 * @param isActivePipeline whether a pipeline is the one on screen (page-show script)
 */
class ContentRequestRunner @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val httpRequestRunner: HttpRequestRunner,
    @JvmField val errorHandler: ContentRequestErrorHandler?,
    private val accessibilityInteractor: AccessibilityInteractor,
    private val startDownload: (ContentRequest) -> Boolean,
    private val activity: suspend () -> Activity? = { null },
    private val activityResults: MutableSharedFlow<ActivityResultEvent> = MutableSharedFlow(extraBufferCapacity = 4),
    private val siteTheme: Flow<Any?> = emptyFlow(),
    private val browserControls: Flow<BrowserControlState?> = emptyFlow(),
    private val openExternally: (String) -> Unit = {},
    @JvmField var fullScreenContainer: () -> ViewGroup? = { null },
    private val isActivePipeline: (ContentCache) -> Boolean = { true },
) {
    /**
     * The tabs' host controller's callbacks (ContentPipelineController hands them on): whether a
     * pipeline is the one on screen, and the toolbar update with the title of its shown page.
     */
    @JvmField var hostActivePipeline: (ContentCache) -> Boolean = isActivePipeline
    @JvmField var updateToolbar: suspend (String?) -> Unit = {}

    /**
     * The container's Java form (SafeTaskProvider kind 0): the activity, accessibility interactor,
     * activity results and site theme (with its browser-control colours) come from [dependencies].
     * [resources] (the container's resource provider, under its getActivityMonitor() name) and
     * [snackbarHelper] are taken and ignored (the runner reads no resources and shows no snackbars).
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        scope: CoroutineScope,
        @Suppress("UNUSED_PARAMETER") resources: Any?,
        httpRequestRunner: HttpRequestRunner,
        @Suppress("UNUSED_PARAMETER") snackbarHelper: snackbar.SnackbarHelper?,
        dependencies: app.binding.ContentDependencies,
        errorHandler: ContentRequestErrorHandler?,
        startDownload: (ContentRequest) -> Boolean,
    ) : this(
        scope,
        httpRequestRunner,
        errorHandler,
        dependencies.accessibilityInteractor,
        startDownload,
        activity = { dependencies.activityLifecycleMonitor.getActivity() },
        activityResults = dependencies.activityResult as MutableSharedFlow<ActivityResultEvent>,
        siteTheme = dependencies.siteTheme,
        browserControls = kotlinx.coroutines.flow.flow {
            dependencies.siteTheme.collect { theme -> emit(theme?.browserControlState) }
        },
        // As an _renvitro_externalbrowser=1 link opens (ExternalBrowserRenviTroContentRequestHandler).
        openExternally = { url -> dependencies.activityLifecycleMonitor.currentActivityOrNull()?.let { ui.UiNavigator.launchActivityForUrl(it, url) } },
    )

    /** Routes [request] in [pipeline] (the same as the pipeline's `load`). */
    fun runContentRequest(request: ContentRequest, pipeline: ContentCache): ContentResult = pipeline.load(request)

    /**
     * The host controller's form: runs [request] in [pipeline]; the other arguments are the
     * controller's callbacks, already known to the pipeline and the runner.
     */
    @Suppress("UNUSED_PARAMETER")
    fun runContentRequest(
        request: ContentRequest,
        contentViewModel: Any?,
        pipeline: ContentCache,
        isActivePipeline: (ContentCache) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup?,
        updateToolbar: suspend (String?) -> Unit,
    ): ContentResult = pipeline.load(request)

    /**
     * Fetches [request] and returns the view model that shows it, or null when the response went to
     * the downloader. Throws when the fetch fails.
     */
    suspend fun executeRequest(request: ContentRequest, pipeline: ContentCache): ViewModel? {
        val data = fetch(request) ?: return null
        return withContext(Dispatchers.Main) { handleResponse(request, data, pipeline) }
    }

    /** Fetches [request]'s page; null when it is a download (then started). */
    suspend fun fetch(request: ContentRequest): WebContentData? = withContext(Dispatchers.IO) {
        val response = httpRequestRunner.run(request.http)
        response.use { toWebContentData(request, it) }
    }

    private fun toWebContentData(request: ContentRequest, response: Response): WebContentData? {
        val body = response.body
        val type = body?.contentType()
        val mimeType = type?.let { "${it.type}/${it.subtype}" } ?: "text/html"
        val disposition = response.header("Content-Disposition")
        if (isDownload(mimeType, disposition)) {
            Timber.d("%s is a download (%s)", request, mimeType)
            val finalUrl = response.request.url.toString()
            val downloadRequest = if (finalUrl == request.http.url) request
            else runCatching { ContentRequestFactory.create(finalUrl, "GET", null, null, request.sourceType) }.getOrDefault(request)
            startDownload(downloadRequest)
            return null
        }
        val requestUrl = response.request.url.toString()
        val encoding = type?.charset()?.name()?.lowercase() ?: "utf-8"
        val text = body?.string()
        if (!response.isSuccessful) Timber.w("HTTP %d for %s", response.code, requestUrl)
        return WebContentData(requestUrl, text, mimeType, encoding, PageOptions.forUrl(requestUrl))
    }

    /** Builds the view model that shows [data] (fetched for [request]) in [pipeline]. */
    fun handleResponse(request: ContentRequest, data: WebContentData, pipeline: ContentCache): ViewModel =
        handleNativeContent(request, data, pipeline)

    /** The web content of a page: WebView view model, clients, bridges and browser controls. */
    fun handleNativeContent(request: ContentRequest, data: WebContentData, pipeline: ContentCache): WebContentViewModel {
        val pageScope = CoroutineScope(pipeline.scope.coroutineContext + SupervisorJob(pipeline.scope.coroutineContext[Job]) + Dispatchers.Main)
        val helper = pipeline.javaScriptPostInterceptHelper
        val webViewModel = WebViewViewModel(
            pageScope,
            data,
            request.url,
            { fetch(request) },
            { url -> download(url, request) },
            accessibilityInteractor,
            siteTheme,
        )
        val bridge = JavaScriptWebBridge(
            pageScope,
            activityResults,
            { payload -> webViewModel.javaScriptCallbacks.tryEmit(payload) },
            activity,
        )
        val client = ContentWebViewClient(
            helper,
            { bridge },
            { contentRequest: Any? ->
                if (pageScope.isActive) pipeline.load(contentRequest as ContentRequest)
                else ContentResult.Failure(contentRequest as ContentRequest, LoadError.Cancelled)
            },
            { loadingUrl: Any? -> Timber.d("POST from %s", loadingUrl) },
            accessibilityInteractor,
        )
        webViewModel.pageState.value = client
        // The shown page's title goes to the toolbar while its pipeline is on screen.
        with(WebViewModelInitializer(webViewModel, hostActivePipeline, pipeline, updateToolbar, WebViewState())) { pageScope.start() }
        webViewModel.chromeClient.value = ContentWebChromeClient(pageScope, activity, activityResults) { fullScreenContainer() }
        webViewModel.messageState.value = InterceptionBridge(helper)

        val controls = InternalBrowserControlViewModel(browserControls) { action, page ->
            onControlAction(action, page, webViewModel, pipeline)
        }
        pageScope.launch {
            client.titleFlow.collect { value ->
                val pageData = value as PageData?
                webViewModel.onPageData(pageData)
                controls.onPageData(pageData)
            }
        }
        if (hostActivePipeline(pipeline)) {
            webViewModel.evaluateJavaScript(PAGE_SHOW_SCRIPT)
        }
        return WebContentViewModel(webViewModel, controls, request.url)
    }

    private fun onControlAction(
        action: InternalBrowserPresenter.Action,
        page: PageData?,
        webViewModel: WebViewViewModel,
        pipeline: ContentCache,
    ) {
        when (action) {
            InternalBrowserPresenter.Action.REFRESH -> if (!webViewModel.refresh()) pipeline.refresh()
            InternalBrowserPresenter.Action.OPEN_IN_EXTERNAL_BROWSER ->
                openExternally(page?.url ?: webViewModel.siteInfo.requestUrl)
            else -> {}
        }
    }

    private fun download(url: String, from: ContentRequest) {
        val request = runCatching { ContentRequestFactory.create(url, "GET", null, null, from.sourceType) }.getOrNull()
        if (request == null || !startDownload(request)) Timber.w("cannot download %s", url)
    }

    /** Reports a failed request to the user, with a retry when [tryAgain] is given. */
    suspend fun reportError(request: ContentRequest, error: Throwable?, tryAgain: (() -> Unit)? = null) {
        Timber.w(error, "request failed: %s", request)
        val handler = errorHandler ?: return
        handler.handle(error ?: IllegalStateException("Unable to open ${request.url.urlString}"), tryAgain)
    }

    /** Stops the work of a view model that left its pipeline. */
    fun dispose(viewModel: ViewModel) {
        val webViewModel = (viewModel as? WebContentViewModel)?.host ?: viewModel as? WebViewViewModel ?: return
        webViewModel.scope.cancel()
    }

    companion object {
        /** Runs the page's page-show handlers once its deferred queue runs. */
        const val PAGE_SHOW_SCRIPT = "window.kgoDeferred && window.kgoDeferred.add(\n" +
            "    function () {\n" +
            "        window.kurogo.triggerPageShow();\n" +
            "    }\n" +
            "); "

        private val PAGE_TYPES = setOf("text/html", "application/xhtml+xml", "text/plain")

        /** Attachments and types the WebView does not show as a page go to the downloader. */
        @JvmStatic
        fun isDownload(mimeType: String?, contentDisposition: String?): Boolean {
            if (contentDisposition != null && contentDisposition.trim().startsWith("attachment", ignoreCase = true)) return true
            val type = mimeType?.lowercase() ?: return false
            return type !in PAGE_TYPES && !type.startsWith("text/")
        }
    }
}

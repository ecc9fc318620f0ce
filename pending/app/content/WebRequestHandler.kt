/*
 * Builds the web view stack for one content request and publishes it as the owner's live state.
 * invoke first loads the web content data, then creates a WebViewViewModel and attaches a view
 * client, a chrome client and a JavaScript bridge to it. The view client and the bridge share the
 * pipeline's post-intercept helper. It wraps the result in a WebContentViewModel, launches the
 * page-event binding and toolbar observation as coroutines, and records the new content as the
 * session's active content. The live data is set last, after all this wiring.
 */
package app.content

import android.view.ViewGroup
import app.binding.PageEventStream
import app.binding.StateHolderViewModel
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import app.bridge.JavaScriptBridge
import app.download.Downloader
import app.http.HttpResponse
import app.pipeline.ContentCache
import app.web.ContentWebChromeClient
import app.web.ContentWebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebRequestHandler(
    private val owner: StateHolderViewModel,
    private val request: ContentRequestRunner,
    private val contentSource: HttpResponse,
    private val session: Downloader,
    private val pipeline: ContentCache,
    private val contentSettings: ContentRequest,
    private val isActivePipeline: (ContentCache) -> Boolean,
    private val updateToolbar: suspend (String?) -> Unit,
    private val getFullScreenViewContainer: () -> ViewGroup,
) {
    suspend operator fun invoke() {
        val stateLiveData = owner.liveData
        val dependencies = request.dependencies
        val errorHandler = request.errorHandler
        // The fetch runs on Dispatchers.IO so that invoke may be called from the main thread, and
        // the request's error handler is passed into it.
        val webContentData = withContext(Dispatchers.IO) {
            contentSource.webContentData(errorHandler)
        }
        val scope = session.scope
        val contentRenviTro = contentSettings.contentRenviTro
        val javaScriptPostInterceptHelper = pipeline.javaScriptPostInterceptHelper
        // The page-state stream drops nulls before PageEventStream wraps it, and that same
        // pageEvents instance is shared by the page-event binding, the toolbar observer and the
        // content view model.
        val pageEvents = PageEventStream(dependencies.pageStates.filterNotNull())
        // The view model takes the raw pageStates flow, not the null-filtered one behind
        // pageEvents. Opening in the pipeline and handling navigation are passed as lambdas, so
        // they use this pipeline and the session scope only when they are invoked.
        val webViewViewModel = WebViewViewModel(
            scope,
            webContentData,
            dependencies.pageStates,
            dependencies.navigationEvents,
            dependencies.userEvents,
            dependencies.settings,
            dependencies.reporter,
            { dependencies.openInPipeline(pipeline) },
            dependencies.configuration,
            { dependencies.handleNavigation(scope) },
            dependencies.urlHandler,
        )
        // This is launched in the dependencies' scope rather than the view model's scope, so the
        // binding's lifetime follows that scope.
        dependencies.scope.launch {
            dependencies.bindPageEvents(pageEvents, webViewViewModel)
        }
        // The three callbacks run in this order: page loaded (with the session scope), page
        // finished (with dependencies and pipeline), then content changed on the pipeline.
        val webViewClient = ContentWebViewClient(
            javaScriptPostInterceptHelper,
            { dependencies.onPageLoaded(scope, webViewViewModel) },
            { webViewViewModel.onPageFinished(dependencies, pipeline) },
            { pipeline.onContentChanged() },
            dependencies.urlHandler,
        )
        webViewViewModel.webViewClient.value = webViewClient
        val webChromeClient = ContentWebChromeClient(
            webViewViewModel.scope,
            dependencies.settings,
            dependencies.chromeHandler,
            dependencies.chromeEvents,
            { dependencies.showFullScreenView(getFullScreenViewContainer()) },
        )
        webViewViewModel.webChromeClient.value = webChromeClient
        // The bridge wraps the same post-intercept helper given to the view client, so script
        // calls and intercepted requests go through one object.
        webViewViewModel.javaScriptInterface.value = JavaScriptBridge(javaScriptPostInterceptHelper)
        // Toolbar observation receives the active-pipeline predicate, this pipeline, the
        // updateToolbar callback and the shared pageEvents.
        webViewViewModel.scope.launch {
            webViewViewModel.observeToolbar(isActivePipeline, pipeline, updateToolbar, pageEvents)
        }
        val webContentViewModel = WebContentViewModel(
            webViewViewModel,
            pageEvents,
            contentRenviTro,
        )
        val host = webContentViewModel.host
        // Carry the load count over from the previously shown content
        session.activeContent?.host?.also { host.loadCount = it.loadCount }
        // This assignment must follow the load-count copy, because the previous content is read
        // from this same field.
        session.activeContent = webContentViewModel
        // The deferred page-show script is queued only when this pipeline is currently active. An
        // inactive pipeline gets no trigger here.
        if (isActivePipeline(pipeline)) {
            host.scope.launch {
                evaluateJavaScript(
                    host,
                    "window.kgoDeferred.add(\n" +
                        "    function () {\n" +
                        "        window.kurogo.triggerPageShow();\n" +
                        "    }\n" +
                        "); "
                )
            }
        }
        // Because this is set last, observers of the live data receive a fully wired content view
        // model.
        stateLiveData.value = webContentViewModel
    }
}

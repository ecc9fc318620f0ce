package app.binding

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.accessibility.AccessibilityInteractor
import app.bridge.JavaScriptPayload
import app.model.html.HtmlContent
import app.model.html.HtmlPage
import app.ui.UiState
import app.web.ContentWebViewClient
import app.web.PageData
import app.web.WebContentData
import app.web.bridge.InterceptionBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import renvitro.ContentUrl
import timber.log.Timber
import java.util.UUID

/**
 * The view model of one WebView showing a fetched page: the page to load ([siteInfo]), the clients
 * and JavaScript interface to install, the answers to deliver to page script, scripts to run,
 * reloads, scroll-to-top and scroll position, loading state and the page data the WebView client
 * publishes. Bound by WebViewViewModelBinder.
 *
 * @param reload fetches the page again (pull to refresh, refresh button); null when it cannot be refetched
 * @param download starts the download of a URL the WebView offers as a download
 */
class WebViewViewModel @JvmOverloads constructor(
    @JvmField val scope: CoroutineScope,
    @JvmField val siteInfo: WebContentData,
    @JvmField val contentUrl: ContentUrl,
    private val reload: (suspend () -> WebContentData?)? = null,
    private val download: (String) -> Unit = {},
    @JvmField val analytics: AccessibilityInteractor? = null,
    siteTheme: Flow<Any?> = emptyFlow(),
) : ViewModel() {

    /** Identity of this page's view model (for hashing WebContentViewModel). */
    val id: String = UUID.randomUUID().toString()

    /** The same scope as [scope] (read by Java callers under this name). */
    @JvmField val coroutineScope: CoroutineScope = scope

    /** True while a page load or reload runs. */
    @JvmField val loading = MutableLiveData(true)
    @JvmField val loadingState: LiveData<Boolean> = loading

    /** True while the WebView is at its top (scroll offset 0; WebViewProgressCollector). */
    @JvmField val progressVisible = MutableLiveData(true)

    /** The WebView client to install (WebViewClientBinding). */
    @JvmField val pageState = MutableLiveData<ContentWebViewClient?>()
    val webViewClient: MutableLiveData<ContentWebViewClient?> get() = pageState

    /** The chrome client to install (WebChromeClientBinding). */
    @JvmField val chromeClient = MutableLiveData<WebChromeClient?>()
    val webChromeClient: MutableLiveData<WebChromeClient?> get() = chromeClient

    /** The `interception` JavaScript interface to add (JavascriptInterfaceBinding). */
    @JvmField val messageState = MutableLiveData<InterceptionBridge?>()
    val javaScriptInterface: MutableLiveData<InterceptionBridge?> get() = messageState

    /** Answers for page script (NativeApiCallbackBinding); fed from [javaScriptCallbacks]. */
    @JvmField val contentState = MutableLiveData<JavaScriptPayload?>()

    /** Answers posted by the page's bridge, from any thread. */
    @JvmField val javaScriptCallbacks = MutableSharedFlow<JavaScriptPayload>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Scripts to evaluate in the page, in order. */
    @JvmField val scripts = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** A page to (re)load into the WebView (HtmlLoadBinding). */
    @JvmField val siteThemeState = MutableLiveData<UiState<HtmlPage>?>()

    /** The site theme, for the WebView's background colour. */
    @JvmField val themeState: LiveData<Any?> = siteTheme.asLiveData()

    /** Scroll-to-top events (ScrollResetBinding). */
    @JvmField val scrollToTopState = MutableLiveData<UiState<Unit>?>()

    /** The WebView's vertical scroll position, kept across rebinds. */
    @JvmField var loadCount: Int = 0

    /** The page the WebView shows now, as its client publishes it (null while a page loads). */
    @JvmField val pageStateMap = MutableLiveData<PageData?>()

    /** Title of the shown page, for the toolbar. */
    val mergedState: LiveData<String> = pageStateMap.map { it?.title ?: "" }

    /** The last page the WebView showed (no value until one has loaded), for the toolbar and the browser controls. */
    val derivedState: LiveData<PageData> = androidx.lifecycle.MediatorLiveData<PageData>().apply {
        addSource(pageStateMap) { page -> if (page != null) value = page }
    }

    /** The download listener's link back to this view model. */
    @JvmField val downloadListener = WebViewHolder(this)

    /** Downloads [url] (the WebView's download listener and `DownloadRequestJob` call it). */
    @JvmField val navigationHandler: (String) -> Unit = { url -> download(url) }

    init {
        scope.launch {
            javaScriptCallbacks.collect { payload ->
                withContext(Dispatchers.Main) { contentState.value = payload }
            }
        }
    }

    /** The WebView client published new page data. */
    fun onPageData(pageData: PageData?) {
        pageStateMap.postValue(pageData)
        if (pageData != null) loading.postValue(false)
    }

    fun startDownload(url: String) = download(url)

    /** Evaluates [script] in the page. */
    fun evaluateJavaScript(script: String) {
        if (!scripts.tryEmit(script)) scope.launch { scripts.emit(script) }
    }

    fun scrollToTop() {
        scrollToTopState.postValue(UiState(Unit))
    }

    val isRefreshable: Boolean
        get() = reload != null && siteInfo.pageOptions?.refreshable == true

    /**
     * Fetches the page again and loads the new body; a page the WebView opened in place itself is
     * reloaded by the WebView. False when this page cannot be refetched.
     */
    fun refresh(): Boolean {
        val page = pageStateMap.value
        if (page?.url != null && page.url != siteInfo.requestUrl) {
            loading.postValue(true)
            page.webViewNavigation.reload()
            return true
        }
        val fetch = reload ?: return false
        loading.postValue(true)
        scope.launch {
            val data = try {
                fetch()
            } catch (e: Exception) {
                Timber.w(e, "refresh failed")
                null
            }
            if (data != null) {
                siteThemeState.postValue(
                    UiState(HtmlPage(HtmlContent(data.requestUrl, data.data ?: "", data.mimeType, data.encoding)))
                )
            } else {
                loading.postValue(false)
            }
        }
        return true
    }

    override fun toString(): String = "WebViewViewModel(${siteInfo.requestUrl})"
}

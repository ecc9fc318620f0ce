package app.binding

import app.theme.BrowserControlState
import app.web.PageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The internal-browser control bar of a web page: back and forward follow the WebView's history,
 * refresh reloads the page, the menu button opens the page in the external browser. Bound by
 * InternalBrowserControlViewBinder.
 */
class InternalBrowserControlViewModel(
    tint: Flow<BrowserControlState?>,
    private val onAction: (Action, PageData?) -> Unit,
) : InternalBrowserPresenter() {

    /** Theme of the bar; nothing is emitted until the site config has a theme. */
    @JvmField
    val tint: Flow<BrowserControlState> = tint.filterNotNull()

    private val page = MutableStateFlow<PageData?>(null)
    private val back = MutableStateFlow(false)
    private val forward = MutableStateFlow(false)
    private val refresh = MutableStateFlow(false)

    @JvmField
    val backEnabled: StateFlow<Boolean> = back.asStateFlow()
    @JvmField
    val forwardEnabled: StateFlow<Boolean> = forward.asStateFlow()
    @JvmField
    val refreshEnabled: StateFlow<Boolean> = refresh.asStateFlow()

    /** The page the WebView shows now (null while it loads). */
    fun onPageData(pageData: PageData?) {
        page.value = pageData
        back.value = pageData?.webViewNavigation?.canGoBack == true
        forward.value = pageData?.webViewNavigation?.canGoForward == true
        refresh.value = pageData != null
    }

    override fun dispatch(action: Action) {
        val current = page.value
        when (action) {
            Action.GO_BACK -> current?.webViewNavigation?.goBack()
            Action.GO_FORWARD -> current?.webViewNavigation?.goForward()
            else -> {}
        }
        onAction(action, current)
    }
}

package app.binding

import android.view.accessibility.AccessibilityEvent
import app.accessibility.AccessibilityInteractor
import app.web.ContentWebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import welbemex.kurogo.databinding.WebViewBinding
import kotlin.coroutines.Continuation

// The observers WebViewViewModelBinder hands to the binder utilities, each a suspend (T) -> Unit
// with the Java constructor form (trailing continuation, unused) the binder calls.

/** Follows the installed WebView client: a finished page ends loading and the refresh spinner. */
class PageStateBinding(
    private val viewModel: WebViewViewModel,
    private val scope: CoroutineScope,
    private val binding: WebViewBinding,
) : suspend (Any?) -> Unit {
    constructor(viewModel: WebViewViewModel, scope: CoroutineScope, binding: WebViewBinding, continuation: Continuation<*>?) :
        this(viewModel, scope, binding)

    override suspend fun invoke(client: Any?) {
        val webViewClient = client as? ContentWebViewClient ?: return
        webViewClient.sharedEventsFlow.collect {
            binding.swipeRefreshLayout.isRefreshing = false
            viewModel.loading.value = false
        }
    }
}

/** Moves accessibility focus to the page when the accessibility state asks for the content. */
class AnalyticsEventBinding(
    private val binding: WebViewBinding,
    private val scope: CoroutineScope,
) : suspend (Any?) -> Unit {
    constructor(binding: WebViewBinding, scope: CoroutineScope, continuation: Continuation<*>?) : this(binding, scope)

    override suspend fun invoke(focus: Any?) {
        if (focus != true) return
        scope.launch {
            binding.webView.requestFocus()
            binding.webView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}

/** Evaluates each script the view model queues in the page. */
class JavaScriptEvaluationBinding(private val binding: WebViewBinding) : suspend (String) -> Unit {
    constructor(binding: WebViewBinding, continuation: Continuation<*>?) : this(binding)

    override suspend fun invoke(script: String) {
        binding.webView.evaluateJavascript(script, null)
    }
}

/** Pull to refresh: fetches the page again (the spinner stops when it has loaded). */
class RefreshListener(private val viewModel: WebViewViewModel) :
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.refresh()
    }
}

/** True when the accessibility state asks to focus the page content. */
fun wantsContentFocus(state: AccessibilityInteractor.State?): Boolean =
    state?.requested === AccessibilityInteractor.Mode.FocusContent.Instance

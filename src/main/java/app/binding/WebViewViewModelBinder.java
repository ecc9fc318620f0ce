/*
 * Wires a WebViewBinding to a WebViewViewModel. It sets up pull-to-refresh, loads the site data
 * once, configures WebSettings and the download listener, and then attaches observers in the given
 * scope. Those observers push clients, bridges, callbacks, themes, scroll resets and scripts into
 * the web view. They also pass scroll changes, page states and analytics events to their
 * collectors and binders. The observers last as long as the scope.
 */
package app.binding;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.accessibility.AccessibilityInteractor;
import app.auth2.AppConfig;
import app.binding.factory.ScrollChangesFlow;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.WebViewBinding;
import app.content.SwitchingFlow;
import app.model.page.PageOptions;
import app.web.WebContentData;
import app.web.download.DownloadListenerAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import org.koin.core.Koin;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.context.GlobalContext;

public final class WebViewViewModelBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        WebViewBinding binding = (WebViewBinding) viewBinding;
        WebViewViewModel viewModel = (WebViewViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        PageOptions pageOptions = viewModel.siteInfo.pageOptions;
        // Refresh is enabled only when page options exist and are marked refreshable; missing
        // options disable it.
        swipeRefreshLayout.setEnabled(pageOptions != null && pageOptions.refreshable);
        binding.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(viewModel));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.loadingState, coroutineScope, new RefreshingCollector(binding, null));
        WebView webView = binding.webView;
        WebContentData siteInfo = viewModel.siteInfo;
        if (siteInfo != null) {
            String requestUrl = siteInfo.requestUrl;
            String data = siteInfo.data;
            // A null data string loads as empty; requestUrl serves both as the base URL for
            // relative links and as the history URL.
            webView.loadDataWithBaseURL(requestUrl, data == null ? "" : data, siteInfo.mimeType, siteInfo.encoding, requestUrl);
        }
        ViewModelBinderUtilsKt.observeLiveData(viewModel.pageState, coroutineScope, new WebViewClientBinding(binding, null));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.chromeClient, coroutineScope, new WebChromeClientBinding(binding, null));
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true);
        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // File and content URL access is off, and an HTTPS page never loads HTTP subresources.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setUserAgentString(AppConfig.getUserAgent());
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        WebView webView2 = binding.webView;
        kotlin.jvm.functions.Function1 urlHandlingLambda = viewModel.navigationHandler;
        // A null handler fails here, before the download listener is installed.
        Intrinsics.checkNotNullParameter(urlHandlingLambda, "requestDownload");
        webView2.setDownloadListener(new DownloadListenerAdapter(urlHandlingLambda));
        // Each observer below receives its LiveData's values and applies them to the web view
        // through the matching coroutine lambda.
        ViewModelBinderUtilsKt.observeLiveData(viewModel.contentState, coroutineScope, new NativeApiCallbackBinding(binding, null));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.messageState, coroutineScope, new JavascriptInterfaceBinding(binding, null));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.siteThemeState, coroutineScope, new HtmlLoadBinding(binding, null));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.themeState, coroutineScope, new BackgroundColorBinding(binding, null));
        ViewModelBinderUtilsKt.observeLiveData(viewModel.scrollToTopState, coroutineScope, new ScrollResetBinding(binding, null));
        // Scripts come from a flow rather than LiveData and are collected directly.
        ViewModelBinderUtilsKt.collectIn(viewModel.scripts, coroutineScope, new JavaScriptEvaluationBinding(binding, null));
        binding.webView.setScrollY(viewModel.loadCount);
        WebView webView3 = binding.webView;
        // Scroll changes are wrapped in a callback flow over the web view and handed to a
        // collector that holds the view model.
        ViewModelBinderUtilsKt.collectIn(FlowKt.callbackFlow(new ScrollChangesFlow(webView3, null)), coroutineScope, new WebViewProgressCollector(viewModel, null));
        Flow pageStateFlow = FlowLiveDataConversions.asFlow(viewModel.pageState);
        // Null page states are dropped before reaching PageStateBinding, which also receives the
        // scope and the binding.
        ViewModelBinderUtilsKt.observeLatest(FlowKt.filterNotNull(pageStateFlow), coroutineScope, new PageStateBinding(viewModel, coroutineScope, binding, null));
        AccessibilityInteractor accessibilityInteractor = viewModel.analytics;
        // Analytics events are bound only when both the interactor and its event exist; otherwise
        // no observer is started.
        if (accessibilityInteractor != null) {
            AccessibilityInteractor.Event event = accessibilityInteractor.event;
            if (event != null) {
                ViewModelBinderUtilsKt.observeLatest(new SwitchingFlow(event, 2), coroutineScope, new AnalyticsEventBinding(binding, coroutineScope, null));
            }
        }
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}

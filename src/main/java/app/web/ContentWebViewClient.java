/*
 * Drives a content WebView. It tracks which URLs are loading, publishes the current page's URL and
 * title as PageData through titleFlow, and emits a PageFinishedEvent on one of two shared flows
 * when a page becomes visible or reaches full progress. Navigations that ExternalLoginSupport
 * parses into a target URL become ContentRequests sent to eventFlow. POSTs that match a pending
 * POST recorded in loadingUrls are also rebuilt as ContentRequests and answered with an empty
 * page. Load errors are logged, and HTTP auth challenges are handed to an activity through a
 * request flow.
 */
package app.web;

import app.accessibility.AccessibilityInteractor;
import app.dependencies.EntryPointDependenciesHolder;
import app.dialogs.HttpAuthDialog;
import app.dialogs.PasswordPlayerDialogInvoker;
import welbemex.kurogo.application.KurogoApplication;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;
import app.content.ContentRequest;
import app.content.JavaScriptPostInterceptHelper;

import kotlin.jvm.internal.Intrinsics;

import common.CoroutineLauncher;

import app.bridge.ContentContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import http.HttpRequest;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import kotlin.text.StringsKt;

import timber.log.Timber;


import net.UriStrings;

import result.ContentResult;

import scripts.InterceptScripts;


import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

public final class ContentWebViewClient extends WebViewClient {
    /**
     * Read on each POST. Its loadingUrl and pendingPost are both cleared on every page finish and
     * also once a POST matches.
     */
    public final JavaScriptPostInterceptHelper loadingUrls;
    /**
     * Called to get the ContentContext that is attached to each ContentRequest built in
     * shouldOverrideUrlLoading.
     */
    public final Function0 pageStateHolder;
    /**
     * Receives every ContentRequest built here; in shouldOverrideUrlLoading its return value
     * decides whether the WebView's own load is cancelled.
     */
    public final Function1 eventFlow;
    /**
     * Invoked with loadingUrl for every POST seen while loadingUrl is set, whether or not that
     * POST matches the pending one.
     */
    public final Function1 contentRequestHandler;
    public final AccessibilityInteractor accessibilityInteractor;
    /**
     * Holds the latest PageData, or null from a page start until the next publishPageData.
     */
    public final MutableStateFlow titleFlow;
    public final MutableStateFlow titleFlowAlias;
    public final MutableSharedFlow sharedEvents;
    public final SharedFlow sharedEventsFlow;
    public final MutableSharedFlow pageFinishedEvents;
    public final SharedFlow pageFinishedEventsFlow;
    /**
     * URLs passed to onPageStarted whose onPageFinished has not run yet. Being a set, a URL
     * started twice is held once and removed by the first finish.
     */
    public final LinkedHashSet pageState;

    /**
     * Two events are equal when they carry equal WebViews, and hashCode delegates to the view to
     * match.
     */
    public static final class PageFinishedEvent {
        public final WebView webView;

        public PageFinishedEvent(WebView webView) {
            this.webView = webView;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PageFinishedEvent)) {
                return false;
            }
            PageFinishedEvent pageFinishedEvent = (PageFinishedEvent) obj;
            return Intrinsics.areEqual(this.webView, pageFinishedEvent.webView);
        }

        @Override
        public final int hashCode() {
            return this.webView.hashCode();
        }

        @Override
        public final String toString() {
            return "PageFinishedEvent(webView=" + this.webView + ")";
        }
    }

    public ContentWebViewClient(JavaScriptPostInterceptHelper loadingUrls, Function0 pageStateHolder, Function1 eventFlow, Function1 contentRequestHandler, AccessibilityInteractor accessibilityInteractor) {
        int i5 = 5;
        Intrinsics.checkNotNullParameter(accessibilityInteractor, "accessibilityInteractor");
        this.loadingUrls = loadingUrls;
        this.pageStateHolder = pageStateHolder;
        this.eventFlow = eventFlow;
        this.contentRequestHandler = contentRequestHandler;
        this.accessibilityInteractor = accessibilityInteractor;
        MutableStateFlow liveValue = StateFlowKt.MutableStateFlow(null);
        this.titleFlow = liveValue;
        // Both fields refer to the same MutableStateFlow.
        this.titleFlowAlias = liveValue;
        // Both shared flows have no replay and room for five buffered events (i5). Once five
        // events are waiting for a slow collector, tryEmit returns false and the event is dropped;
        // events emitted while nothing collects are lost.
        this.sharedEvents = SharedFlowKt.MutableSharedFlow(0, i5, BufferOverflow.SUSPEND);
        this.sharedEventsFlow = FlowKt.asSharedFlow(this.sharedEvents);
        this.pageFinishedEvents = SharedFlowKt.MutableSharedFlow(0, i5, BufferOverflow.SUSPEND);
        this.pageFinishedEventsFlow = FlowKt.asSharedFlow(this.pageFinishedEvents);
        this.pageState = new LinkedHashSet();
    }

    public final void publishPageData(WebView webView, String str) {
        String uri;
        try {
            Uri uri2 = Uri.parse(str);
            if (!uri2.isAbsolute() || !uri2.isHierarchical()) {
                uri2 = null;
            }
            uri = uri2 != null ? uri2.toString() : null;
        } catch (Throwable unused) {
            uri = null;
        }
        // getTitle may return null, which isEmpty treats as empty. For example, "Server Error"
        // contains "error" once lowercased, so it is blanked.
        String title2 = webView.getTitle();
        // Error pages and raw URLs are not usable as a page title
        if (TextUtils.isEmpty(title2) || title2.toLowerCase(Locale.ENGLISH).contains("error") || title2.startsWith("http") || title2.startsWith("about:blank") || title2.startsWith("data:text")) {
            title2 = "";
        }
        WebViewNavigation webViewNavigation = new WebViewNavigation(webView);
        PageData pageData = new PageData(uri, title2, webViewNavigation);
        MutableStateFlow titleFlow = this.titleFlow;
        // StateFlow skips a value equal to the current one, so republishing identical PageData
        // (same url, title and navigation) does not notify collectors.
        titleFlow.setValue(pageData);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageCommitVisible(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        // Only a URL still in pageState publishes. A commit that arrives after onPageFinished
        // removed the URL, or one for a URL that never started, is ignored.
        if (this.pageState.contains(str)) {
            publishPageData(webView, str);
            PageFinishedEvent pageFinishedEvent = new PageFinishedEvent(webView);
            // The result of tryEmit is ignored, so the event is simply dropped when the buffer is
            // full.
            this.pageFinishedEvents.tryEmit(pageFinishedEvent);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        // Removing the URL first means a later onPageCommitVisible for it no longer publishes.
        this.pageState.remove(str);
        ContentUrl result = ExternalLoginSupport.parse(str);
        // The intercept script runs unless the URL parses to an external ContentUrl, and that
        // includes the case where parsing yields null.
        if (result == null || !result.isExternal()) {
            webView.evaluateJavascript(InterceptScripts.getInterceptHeader(), null);
        }
        // Reads the page's actual location; UrlValueCallback republishes PageData with the target
        // URL when that location parses to a ContentUrl.
        webView.evaluateJavascript("window.location.href", new UrlValueCallback(this, webView));
        JavaScriptPostInterceptHelper javaScriptPostInterceptHelper = this.loadingUrls;
        // Clearing here stops a POST recorded during this load from matching a request on a later
        // page.
        javaScriptPostInterceptHelper.loadingUrl = null;
        javaScriptPostInterceptHelper.pendingPost = null;
        // Only a load at progress 100 emits on sharedEvents; finishes reported at lower progress
        // emit nothing.
        if (webView.getProgress() == 100) {
            PageFinishedEvent pageFinishedEvent = new PageFinishedEvent(webView);
            this.sharedEvents.tryEmit(pageFinishedEvent);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // A null URL is not tracked, but the title is cleared on every start, so observers see
        // null until the page publishes again.
        if (str != null) {
            this.pageState.add(str);
        }
        this.titleFlow.setValue(null);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Timber.Forest companion = Timber.Forest;
        // Any part may be null, in which case StringBuilder appends the text "null". The URL goes
        // through UriStrings.toSafeString before it is logged.
        String method = webResourceRequest != null ? webResourceRequest.getMethod() : null;
        Uri url;
        String safeString;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            safeString = UriStrings.toSafeString(url);
        } else {
            safeString = null;
        }
        Integer errorCode = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
        CharSequence description = webResourceError != null ? webResourceError.getDescription() : null;
        companion.w(new StringBuilder("onReceivedError(), request: ").append(method).append(" ").append(safeString).append(", error: ").append(errorCode).append(" / ")
                .append((Object) description).toString());
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Timber.Forest companion = Timber.Forest;
        String method = webResourceRequest != null ? webResourceRequest.getMethod() : null;
        Uri url;
        String safeString;
        // Logged the same way as in onReceivedError, with the status code and reason phrase in
        // place of the error code and description.
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            safeString = UriStrings.toSafeString(url);
        } else {
            safeString = null;
        }
        Integer statusCode = webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null;
        String reasonPhrase = webResourceResponse != null ? webResourceResponse.getReasonPhrase() : null;
        companion.w(new StringBuilder("onReceivedHttpError(), request: ").append(method).append(" ").append(safeString).append(", errorResponse: ").append(statusCode).append(" / ")
                .append(reasonPhrase).toString());
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    /**
     * A page's HTTP auth challenge: the container's request for the credentials dialog goes to the
     * activity that shows it; the answer, or a cancel, goes back to the WebView's handler.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, android.webkit.HttpAuthHandler handler, String host, String realm) {
        // The invoker runs later with whichever activity collects it. A null username from the
        // dialog cancels the challenge; otherwise the credentials go to proceed.
        PasswordPlayerDialogInvoker invoker = activity -> HttpAuthDialog.show(activity.getSupportFragmentManager(), host, realm, (username, password) -> {
            if (username == null) handler.cancel();
            else handler.proceed(username, password);
        });
        // If the request flow refuses the invoker, the challenge is cancelled at once so the
        // WebView's request does not stay waiting for credentials.
        if (!EntryPointDependenciesHolder.get(KurogoApplication.instance).getPasswordPlayerDialogRequests().tryEmit(invoker)) handler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Timber.w("onReceivedSslError(), error: " + sslError);
        // After logging, the default WebViewClient handling cancels the load, so pages with
        // certificate errors are not shown.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String method = webResourceRequest.getMethod();
        if (method != null) {
            // A fixed English locale makes "post" upper-case to "POST" whatever the device locale
            // is.
            method = method.toUpperCase(Locale.ENGLISH);
            Intrinsics.checkNotNullExpressionValue(method, "toUpperCase(...)");
        }
        if (Intrinsics.areEqual(method, "POST")) {
            JavaScriptPostInterceptHelper javaScriptPostInterceptHelper = this.loadingUrls;
            String str = javaScriptPostInterceptHelper.loadingUrl;
            // This runs for every POST while loadingUrl is set, even one that does not match
            // pendingPost. str keeps the loadingUrl for use as the parent link further down.
            if (str != null) {
                this.contentRequestHandler.invoke(str);
            } else {
                str = null;
            }
            JavaScriptPostInterceptHelper.PendingPost pendingPost = javaScriptPostInterceptHelper.pendingPost;
            if (pendingPost != null) {
                String str2 = pendingPost.url;
                // Only a request URL that exactly equals pendingPost.url is handled. On a match
                // both fields are cleared even if building the request then fails, so the pending
                // POST is consumed once.
                if (Intrinsics.areEqual(webResourceRequest.getUrl().toString(), str2)) {
                    javaScriptPostInterceptHelper.loadingUrl = null;
                    javaScriptPostInterceptHelper.pendingPost = null;
                    ContentRequest contentRequestCreate = null;
                    // A pendingPost already marked handled is not rebuilt, and the POST then loads
                    // normally.
                    pendingPost = !pendingPost.handled ? pendingPost : null;
                    if (pendingPost != null) {
                        try {
                            String str3 = pendingPost.method;
                            String str4 = pendingPost.body;
                            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                            Intrinsics.checkNotNullExpressionValue(requestHeaders, "getRequestHeaders(...)");
                            // The request is rebuilt from the recorded method and body plus the
                            // WebView's request headers. Any failure is logged, and the POST then
                            // loads normally.
                            contentRequestCreate = ContentRequestFactory.create(new ContentRequestFactory.ContentRequestData(str2, str3, requestHeaders, str4));
                        } catch (Throwable th) {
                            Timber.e(th, "Unable to create ContentRequest for POST");
                        }
                    }
                    if (contentRequestCreate != null) {
                        // The loading URL is attached as the navigation parent only when it has
                        // non-whitespace content.
                        if (str != null && !StringsKt.isBlank(str)) {
                            contentRequestCreate.context.put("_renvitro_navigationparent", str);
                        }
                        this.eventFlow.invoke(contentRequestCreate);
                        // The request is handled natively, so the WebView gets an empty page
                        ByteArrayInputStream inputStreamByteArrayInputStream = new ByteArrayInputStream(new byte[0]);
                        return new WebResourceResponse("text/html", "utf-8", inputStreamByteArrayInputStream);
                    }
                }
            }
        }
        // Default handling returns null, which lets the WebView fetch the request itself.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String currentUrl = webView.getUrl();
        Uri requestUri = webResourceRequest.getUrl();
        ContentRequest contentRequest = null;
        // A request for the URL already shown skips all handling and returns false, so the WebView
        // loads it itself.
        if (!Intrinsics.areEqual(currentUrl, requestUri != null ? requestUri.toString() : null)) {
            String requestUrl = webResourceRequest.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(requestUrl, "toString(...)");
            if (CoroutineLauncher.matchesAny(requestUrl, new CharSequence[]{"http"})) {
                // Reset the accessibility mode to idle before navigating
                MutableStateFlow stateFlow = this.accessibilityInteractor.stateFlow;
                Object expected;
                AccessibilityInteractor.Mode.Idle idle;
                // compareAndSet retries until no other writer changed the state between the read
                // and the write, then stores a State built from Idle for both arguments.
                do {
                    Object value;
                    expected = value = stateFlow.getValue();
                    AccessibilityInteractor.State state = (AccessibilityInteractor.State) value;
                    idle = AccessibilityInteractor.Mode.Idle.Instance;
                } while (!stateFlow.compareAndSet(expected, new AccessibilityInteractor.State(idle, idle)));
            }
            String url = webResourceRequest.getUrl().toString();
            // Only URLs that ExternalLoginSupport.parse turns into a ContentUrl with a target URL
            // produce a request. The HttpRequest is sent to the target URL with the original
            // method and headers.
            ContentUrl result = ExternalLoginSupport.parse(url);
            if (result != null) {
                String targetUrl = result.getTargetUrl();
                if (targetUrl != null) {
                    String method = webResourceRequest.getMethod();
                    Intrinsics.checkNotNullExpressionValue(method, "getMethod(...)");
                    Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
                    HttpRequest httpRequest = new HttpRequest(targetUrl, method, requestHeaders, 24);
                    ContentContext contentContext = (ContentContext) this.pageStateHolder.invoke();
                    ContentRequest.Source source = ContentRequest.Source.WEB_VIEW;
                    contentRequest = new ContentRequest(result, httpRequest, null, contentContext, source, 84);
                }
            }
            if (contentRequest != null) {
                // Returning true cancels the WebView's own load. A ContentResult.Ignored result
                // returns false, so the WebView loads the URL itself.
                boolean handled = !(this.eventFlow.invoke(contentRequest) instanceof ContentResult.Ignored);
                Timber.d("Rendering URL in WebView: " + webResourceRequest.getUrl());
                return handled;
            }
        }
        return false;
    }
}

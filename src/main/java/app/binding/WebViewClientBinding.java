/*
 * Coroutine lambda that sets each emitted ContentWebViewClient as the web view's client, replacing
 * the previous one.
 */
package app.binding;

import android.webkit.WebView;

import welbemex.kurogo.databinding.WebViewBinding;
import app.web.ContentWebViewClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$3", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewClientBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted client for this run, stored by create.
    public Object value;
    public final WebViewBinding binding;

    public WebViewClientBinding(WebViewBinding binding, Continuation<? super WebViewClientBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        WebViewClientBinding c = new WebViewClientBinding(this.binding, (Continuation) completion);
        c.value = value;
        return (Continuation<Unit>) (Continuation) c;
    }

    @Override
    public final Object invoke(Object webViewClient, Object continuation) {
        // The value is cast to ContentWebViewClient here, so another client type fails before the
        // body runs.
        return ((WebViewClientBinding) (Object) create((ContentWebViewClient) webViewClient, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ContentWebViewClient webViewClient = (ContentWebViewClient) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null client throws NullPointerException here instead of clearing the current client.
        Intrinsics.checkNotNull(webViewClient);
        webView.setWebViewClient(webViewClient);
        return Unit.INSTANCE;
    }
}

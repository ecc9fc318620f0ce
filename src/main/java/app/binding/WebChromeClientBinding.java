/*
 * Coroutine lambda that installs each non-null WebChromeClient it receives on the web view. A null
 * emission keeps whichever client is already set.
 */
package app.binding;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import welbemex.kurogo.databinding.WebViewBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$4", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebChromeClientBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted client for this run, stored by create.
    public Object value;
    public final WebViewBinding binding;

    public WebChromeClientBinding(WebViewBinding binding, Continuation<? super WebChromeClientBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        WebChromeClientBinding c = new WebChromeClientBinding(this.binding, (Continuation) completion);
        c.value = value;
        return (Continuation<Unit>) (Continuation) c;
    }

    @Override
    public final Object invoke(Object webChromeClient, Object continuation) {
        // Casts the emission to WebChromeClient, so another type fails before the body runs.
        return ((WebChromeClientBinding) (Object) create((WebChromeClient) webChromeClient, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WebChromeClient webChromeClient = (WebChromeClient) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // Unlike the web view client binding, a null value here is skipped rather than thrown on.
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        return Unit.INSTANCE;
    }
}

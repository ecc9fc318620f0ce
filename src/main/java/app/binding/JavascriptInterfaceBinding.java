/*
 * Coroutine lambda that registers each emitted InterceptionBridge on the web view as the
 * JavaScript interface named "interception". Page scripts can then call the bridge's exposed
 * methods under that name.
 */
package app.binding;

import android.webkit.WebView;

import welbemex.kurogo.databinding.WebViewBinding;
import app.web.bridge.InterceptionBridge;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$6", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class JavascriptInterfaceBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted bridge for this run, stored by create.
    public Object value;
    public final WebViewBinding binding;

    public JavascriptInterfaceBinding(WebViewBinding binding, Continuation<? super JavascriptInterfaceBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        JavascriptInterfaceBinding j = new JavascriptInterfaceBinding(this.binding, (Continuation) completion);
        j.value = value;
        return (Continuation<Unit>) (Continuation) j;
    }

    @Override
    public final Object invoke(Object interceptionBridge, Object continuation) {
        // Casts the emission to InterceptionBridge, so a value of another type fails here before
        // the body runs.
        return ((JavascriptInterfaceBinding) (Object) create((InterceptionBridge) interceptionBridge, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        InterceptionBridge bridge = (InterceptionBridge) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null bridge throws here, before anything is registered on the web view.
        Intrinsics.checkNotNull(bridge);
        // Injected objects become visible to JavaScript only after the page is next loaded or
        // reloaded.
        webView.addJavascriptInterface(bridge, "interception");
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine lambda that scrolls the web view back to the top each time an emitted UiState carries
 * a non-null value. A null state, or a state whose value is null, leaves the scroll position
 * alone.
 */
package app.binding;

import android.view.View;

import welbemex.kurogo.databinding.WebViewBinding;
import app.ui.UiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ScrollResetBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted state for this run, stored by create.
    public Object value;
    public final WebViewBinding binding;

    public ScrollResetBinding(WebViewBinding binding, Continuation<? super ScrollResetBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ScrollResetBinding s = new ScrollResetBinding(this.binding, (Continuation) completion);
        s.value = value;
        return (Continuation<Unit>) (Continuation) s;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // invoke wraps each emission in a fresh instance and runs it immediately.
        return ((ScrollResetBinding) (Object) create((UiState) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UiState uiState = (UiState) this.value;
        View webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // The value is cast to Unit, so only its presence matters; a value of any other type
        // throws ClassCastException here.
        if (uiState != null && (Unit) uiState.getValue() != null) {
            webView.setScrollY(0);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Mirrors each emitted Boolean onto the web view's swipe-refresh spinner. invoke builds a fresh
 * copy holding the value and runs it right away, so the spinner changes within the call.
 */
package app.binding;

import welbemex.kurogo.databinding.WebViewBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$2", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class RefreshingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public RefreshingCollector(final WebViewBinding binding, final Continuation<? super RefreshingCollector> e2) {
        super(2, (Continuation) e2);
        this.binding = binding;
    }

    public final Continuation<Unit> create(final Object obj, final Continuation<?> e2) {
        final RefreshingCollector refreshingCollector = new RefreshingCollector(binding, (Continuation) e2);
        // Unboxes the emitted value into Z$0, so a null emission throws NullPointerException here.
        refreshingCollector.Z$0 = (boolean) (Boolean) obj;
        return (Continuation<Unit>) (Continuation) refreshingCollector;
    }

    public final Object invoke(final Object obj, final Object obj2) {
        return ((RefreshingCollector) (Object) this.create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // true shows the refresh spinner and false hides it.
        binding.swipeRefreshLayout.setRefreshing(this.Z$0);
        return Unit.INSTANCE;
    }

    public final WebViewBinding binding;
    public boolean Z$0;
}

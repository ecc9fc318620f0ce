/*
 * Reacts to each CountUpdate for a web view. It sets whether the progress indicator is visible
 * from the count and records the count on the WebViewViewModel. invoke builds a fresh copy holding
 * the update and runs it right away.
 */
package app.binding;

import app.binding.factory.CountUpdate;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$10", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public WebViewProgressCollector(final WebViewViewModel owner, final Continuation<? super WebViewProgressCollector> e2) {
        super(2, (Continuation) e2);
        this.owner = owner;
    }

    // The fresh copy shares the owner and stores the emitted update in L$0.
    public final Continuation<Unit> create(final Object obj, final Continuation<?> e2) {
        final WebViewProgressCollector webViewProgressCollector = new WebViewProgressCollector(owner, (Continuation) e2);
        webViewProgressCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) webViewProgressCollector;
    }

    public final Object invoke(final Object obj, final Object obj2) {
        return ((WebViewProgressCollector) (Object) this.create((CountUpdate) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final int c = ((CountUpdate) this.L$0).count;
        final WebViewViewModel owner = this.owner;
        // The flag is true only when the count is exactly 0. A count of 2 sets it to false, and a
        // count of 0 sets it to true.
        owner.downloadListener.webViewModel.progressVisible.setValue(c == 0);
        // loadCount is written after the flag, so anything reacting to the flag still reads the
        // previous count.
        owner.loadCount = c;
        return Unit.INSTANCE;
    }

    public Object L$0;
    public final WebViewViewModel owner;
}

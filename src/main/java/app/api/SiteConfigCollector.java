/*
 * Suspend callback for a SiteConfigApiResponse that only rethrows a failed resumption value. The
 * response passed to invoke is not kept, and invokeSuspend returns Unit at once. create builds a
 * fresh instance of arity 2 on each call.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_siteConfig$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class SiteConfigCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public SiteConfigCollector() {
        super(0, (Continuation) null);
        throw null;
    }

    public SiteConfigCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The response argument is dropped here, unlike the other collectors, which keep theirs in
        // a field for invokeSuspend.
        return (Continuation<Unit>) (Continuation) new SiteConfigCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The cast still requires a SiteConfigApiResponse, so an argument of another type throws
        // even though the value goes unused.
        return ((SiteConfigCollector) (Object) create((SiteConfigApiResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

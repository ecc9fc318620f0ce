/*
 * Suspend predicate over connectivity states that yields true unless the state is OfflineState.
 * create makes a fresh instance holding the state, invoke runs it at once, and invokeSuspend tests
 * the stored state. Nothing suspends, so invoke returns the Boolean directly unless the incoming
 * result is a failure.
 */
package app.content;

import connectivity.ConnectivityState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class AwaitConnectionPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    // Not meant to be called; always fails.
    public AwaitConnectionPredicate() {
        super(0, null);
        throw null;
    }

    public AwaitConnectionPredicate(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AwaitConnectionPredicate AwaitConnectionPredicate = new AwaitConnectionPredicate(2, continuation);
        // The state goes on the new instance, not on this one, so each call tests its own value.
        AwaitConnectionPredicate.state = obj;
        return AwaitConnectionPredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((AwaitConnectionPredicate) create((ConnectivityState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // XOR with true negates the instanceof test. An OfflineState gives false, and any other
        // state gives true. A null state also gives true, because instanceof is false for null.
        return Boolean.valueOf((((ConnectivityState) this.state) instanceof ConnectivityState.OfflineState) ^ true);
    }
}

/*
 * Turns the current unregister state and a newly emitted ContentUrl into the next
 * UnregisterKgoUrls state, as a three-argument coroutine lambda that finishes without suspending.
 * invoke stores its first two arguments in the fields below on a fresh instance, and invokeSuspend
 * reads them back to build the result.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import renvitro.ContentUrl;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$unregisterApiEndpointKgoUrls$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class UnregisterKgoUrlsContinuation extends SuspendLambda implements Function3 {
    public ApiSequencer.UnregisterKgoUrls state;
    public ContentUrl kgoUrls;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnregisterKgoUrlsContinuation unregisterKgoUrlsContinuation = new UnregisterKgoUrlsContinuation(3, (Continuation) obj3);
        unregisterKgoUrlsContinuation.state = (ApiSequencer.UnregisterKgoUrls) obj;
        unregisterKgoUrlsContinuation.kgoUrls = (ContentUrl) obj2;
        return unregisterKgoUrlsContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The previous currentRenviTro is carried over unchanged, and only the second slot takes the
        // new URL.
        return new ApiSequencer.UnregisterKgoUrls(this.state.currentRenviTro, this.kgoUrls);
    }

    public UnregisterKgoUrlsContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

/*
 * Persists each locate-site response, as a two-argument coroutine lambda that finishes without
 * suspending. invoke builds a fresh handler through create, which copies the sequencer and stores
 * the response, and then runs invokeSuspend, which writes that response to the sequencer's
 * storage.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_locateSite$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class LocateSiteResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object locateSiteResponse;
    public final ApiSequencer sequencer;

    // Arity 2 counts the response and the continuation; every copy that create makes shares the
    // same sequencer.
    public LocateSiteResponseHandler(ApiSequencer apiSequencer, Continuation<? super LocateSiteResponseHandler> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LocateSiteResponseHandler locateSiteResponseHandler = new LocateSiteResponseHandler(this.sequencer, (Continuation) continuation);
        locateSiteResponseHandler.locateSiteResponse = obj;
        return (Continuation<Unit>) (Continuation) locateSiteResponseHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocateSiteResponseHandler) (Object) create((LocateSiteApiResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed result is a failure, so nothing is saved in that case; the
        // Unit that invoke passes never causes a throw.
        ResultKt.throwOnFailure(obj);
        LocateSiteApiResponse locateSiteApiResponse = (LocateSiteApiResponse) this.locateSiteResponse;
        // The response is saved under the "locateSiteResponseJson" key, using the serializer built
        // with selector 1 (StoreFunction kind 1).
        this.sequencer.getStorage().save("locateSiteResponseJson", locateSiteApiResponse, new StoreFunction(1));
        return Unit.INSTANCE;
    }
}

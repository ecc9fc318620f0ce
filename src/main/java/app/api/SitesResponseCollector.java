/*
 * Suspend callback that receives a SitesApiResponse and stores it in the sequencer's storage under
 * the key sitesResponseJson, together with a StoreFunction of kind 0. invoke makes a fresh
 * instance through create, which puts the response into the result field, then runs invokeSuspend
 * with Unit. The body never suspends, so the store happens within that call.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_sites$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class SitesResponseCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ApiSequencer sequencer;

    public SitesResponseCollector(ApiSequencer apiSequencer, Continuation<? super SitesResponseCollector> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows only a failed resumption value. The response is taken from the result field
        // that create set, not from this argument.
        ResultKt.throwOnFailure(obj);
        SitesApiResponse sitesApiResponse = (SitesApiResponse) this.result;
        // The key is the same on every call, so each response replaces the one stored before.
        sequencer.getStorage().put("sitesResponseJson", sitesApiResponse, new StoreFunction(0));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each response in its own field rather than on a shared
        // object.
        SitesResponseCollector sitesResponseCollector = new SitesResponseCollector(sequencer, (Continuation) continuation);
        sitesResponseCollector.result = obj;
        return (Continuation<Unit>) (Continuation) sitesResponseCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The cast requires a SitesApiResponse, and any other type throws before storage is
        // touched.
        return ((SitesResponseCollector) (Object) create((SitesApiResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

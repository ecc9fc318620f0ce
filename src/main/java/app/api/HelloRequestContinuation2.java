/*
 * Continuation for the static ApiSequencer.sendRequest suspend function. Its fields keep arguments
 * and intermediate values, such as the deferred result and the request session, while the call is
 * suspended, and label records where to resume. invokeSuspend stores the resumed value and
 * re-enters sendRequest with this object.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer", f = "ApiSequencer.kt", l = {535, 556, 564}, m = "doHelloRequest")
public final class HelloRequestContinuation2 extends ContinuationImpl {
    public CompletableDeferred requestArg;
    public Object extraArg;
    public Object savedArg;
    public HelloRequest session;
    public Object result;
    public final ApiSequencer sequencer;
    public int label;

    public HelloRequestContinuation2(ApiSequencer sequencer, ContinuationImpl continuation) {
        super(continuation);
        this.sequencer = sequencer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label without touching the resume point in the lower bits;
        // sendRequest receives nulls for its two other arguments.
        this.label |= Integer.MIN_VALUE;
        return ApiSequencer.sendRequest(this.sequencer, null, null, this);
    }
}

/*
 * Resume frame for ContentRequestRunner.executeRequest: it keeps a value across the suspension,
 * the resumed result and the resume step, and re-enters executeRequest with itself as the
 * continuation.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {155, 164}, m = "executeRequest")
public final class ExecuteRequestContinuation extends ContinuationImpl {
    public Object state;
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public ExecuteRequestContinuation(ContentRequestRunner contentRequestRunner, Continuation continuation) {
        super(continuation);
        this.runner = contentRequestRunner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with MIN_VALUE sets only the sign bit, so the step in the low bits survives; e.g.
        // step 1 becomes MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.runner.executeRequest(null, false, this);
    }
}

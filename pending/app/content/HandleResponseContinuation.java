/*
 * Resume frame for ContentRequestRunner.handleResponse: it stores the resumed result, flags the
 * step as resumed and calls handleResponse again with itself as the continuation.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {200, 204}, m = "handleResponse")
public final class HandleResponseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public HandleResponseContinuation(ContentRequestRunner contentRequestRunner, Continuation continuation) {
        super(continuation);
        this.runner = contentRequestRunner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the step number in the low bits and adds only the sign bit, e.g. step 1
        // becomes MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.runner.handleResponse(null, null, null, null, this);
    }
}

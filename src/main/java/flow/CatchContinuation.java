/*
 * Continuation frame for the catchImpl suspend function. It stores the collector reference and the
 * resumed value, and invokeSuspend flags stateBits as a resume, calls catchImpl again with itself
 * and returns what that call returns.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.FlowKt;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt", f = "Errors.kt", l = {156}, m = "catchImpl")
public final class CatchContinuation<T> extends ContinuationImpl {
    public Ref.ObjectRef collector;
    public Object result;
    public int stateBits;

    // Always throws; instances are built through the other constructor.
    public CatchContinuation() {
        super(null);
        throw null;
    }

    public CatchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells catchImpl this is a resume, not a first call.
        this.stateBits |= Integer.MIN_VALUE;
        return FlowKt.catchImpl(null, null, this);
    }
}

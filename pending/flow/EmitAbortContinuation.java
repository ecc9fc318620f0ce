/*
 * Holds the suspended state of the emitAbort suspend function from the flow limit code. The
 * collector and the value delivered on resume are kept in fields, and invokeSuspend hands this
 * frame back to that function. The high bit of stateBits marks a call as a resume rather than a
 * fresh call.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt__LimitKt;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__LimitKt", f = "Limit.kt", l = {73}, m = "emitAbort$FlowKt__LimitKt")
public final class EmitAbortContinuation<T> extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public int stateBits;

    // Always throws; instances are built through the other constructor.
    public EmitAbortContinuation() {
        super(null);
        throw null;
    }

    public EmitAbortContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume with this frame; for example, a stateBits of 0
        // becomes Integer.MIN_VALUE.
        this.stateBits |= Integer.MIN_VALUE;
        FlowKt__LimitKt.emitAbort$FlowKt__LimitKt(null, null, this);
        // Always reports suspension, whatever FlowKt__LimitKt.emitAbort$FlowKt__LimitKt returns.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}

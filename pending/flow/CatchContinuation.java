package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt", f = "Errors.kt", l = {156}, m = "catchImpl")
public final class CatchContinuation<T> extends ContinuationImpl {
    public C4.t_2 collector;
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
        // Setting the sign bit flags that this resume came from invokeSuspend, so the suspend
        // function continues from saved state instead of starting over.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters the suspend function with this continuation; it reads result and stateBits to
        // pick up where it paused.
        return J4.i_2.h(null, null, this);
    }
}

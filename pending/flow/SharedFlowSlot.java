package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class SharedFlowSlot extends P4.d_2<O4.n0_2<?>> {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SharedFlowSlot.class, Object.class, "_state");
    private volatile Object _state;

    /**
     * Claims the slot only when its state is null; a slot already in use returns false so two
     * collectors never share it.
     */
    @Override
    public final boolean a(O4.n0_2<?> flow) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = stateUpdater;
        if (atomicReferenceFieldUpdater.get(this) != null) {
            return false;
        }
        // Marks the slot as taken before returning, so a later claim on the same slot sees a
        // non-null state.
        atomicReferenceFieldUpdater.set(this, O4.o0_2.a);
        return true;
    }

    @Override
    public final Continuation[] b(O4.n0_2<?> flow) {
        // Clearing the state frees the slot for reuse; no suspended continuations are handed back
        // for resuming.
        stateUpdater.set(this, null);
        return P4.c_2.a;
    }
}

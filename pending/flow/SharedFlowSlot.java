/*
 * Per-collector slot for a StateFlowImpl whose only state is one atomically updated reference. A
 * null value means the slot is free, and any non-null value means it is held. allocateLocked
 * claims a free slot by storing the NONE marker, and freeLocked sets it back to null.
 */
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public final class SharedFlowSlot extends AbstractSharedFlowSlot<StateFlowImpl<?>> {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SharedFlowSlot.class, Object.class, "_state");
    private volatile Object _state;

    @Override
    public final boolean allocateLocked(StateFlowImpl<?> flow) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = stateUpdater;
        if (atomicReferenceFieldUpdater.get(this) != null) {
            // The slot is already held, so nothing is changed.
            return false;
        }
        atomicReferenceFieldUpdater.set(this, StateFlowKt.NONE);
        return true;
    }

    @Override
    public final Continuation[] freeLocked(StateFlowImpl<?> flow) {
        stateUpdater.set(this, null);
        // Freeing a slot resumes no waiting continuations.
        return AbstractSharedFlowKt.EMPTY_RESUMES;
    }
}

/*
 * Adapts an upstream flow by wrapping whichever collector subscribes in a filtering collector
 * picked by kind, then collecting the upstream into it. Kind 0 expects the receiver to be a
 * SharedFlow and uses FilterFlowCollector. Any other kind expects a PageUpdateFlow and uses
 * PageUpdateCollector. The receiver's real type has to agree with kind, or collect fails with a
 * ClassCastException.
 */
package app.api;

import app.binding.PageUpdateCollector;
import app.binding.PageUpdateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConvertingFlow implements Flow {
    // Selects which wrapping collector is put around the downstream collector
    public final int kind;
    public final Flow receiver;

    public ConvertingFlow(Flow flow, int kind) {
        this.kind = kind;
        this.receiver = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Object collect = ((SharedFlow) this.receiver).collect(new FilterFlowCollector<>(flowCollector), continuation);
                // A suspended upstream collect must hand COROUTINE_SUSPENDED back unchanged so the
                // coroutine can be resumed later; only a finished collect reports Unit.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            }
            default: {
                Object collect = ((PageUpdateFlow) this.receiver).collect(new PageUpdateCollector<>(flowCollector), continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            }
        }
    }
}

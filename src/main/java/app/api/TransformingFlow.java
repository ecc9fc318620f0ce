/*
 * Wraps the collector of any upstream flow in a filtering collector chosen by kind, then collects
 * the receiver into it. Kind 0 uses FilterIsInstanceFlowCollector, and any other kind uses
 * LoginStepFilter. The receiver is used as a plain Flow, so no cast on it can fail.
 */
package app.api;

import app.content.LoginStepFilter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TransformingFlow implements Flow {
    // Selects which wrapping collector is put around the downstream collector
    public final int kind;
    public final Flow receiver;

    public TransformingFlow(Flow flow, int kind) {
        this.kind = kind;
        this.receiver = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                FilterIsInstanceFlowCollector collector = new FilterIsInstanceFlowCollector<>(flowCollector);
                Object collect = this.receiver.collect(collector, continuation);
                // COROUTINE_SUSPENDED is passed straight back so the caller suspends too; a
                // completed collect returns Unit.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            }
            default: {
                LoginStepFilter collector = new LoginStepFilter<>(flowCollector);
                Object collect = this.receiver.collect(collector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            }
        }
    }
}

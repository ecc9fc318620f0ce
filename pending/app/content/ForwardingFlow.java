/*
 * A flow that collects an upstream flow into a wrapped downstream collector. The mode picks the
 * wrapper: a toolbar-item collector for 0, and a pipeline-state collector for any other value.
 */
package app.content;

import app.request.PipelineStateCollector;
import flow.OperatorFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class ForwardingFlow implements Flow {
    public final int mode;
    public final Flow upstream;

    public ForwardingFlow(final Flow upstream, final int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        switch (this.mode) {
            case 0: {
                // Mode 0 needs an OperatorFlow upstream; any other flow type throws
                // ClassCastException here.
                final OperatorFlow upstream = (OperatorFlow)this.upstream;
                final ToolbarItemFlowCollector o = new ToolbarItemFlowCollector<>(flowCollector);
                // The suspension marker goes up unchanged; finishing without suspending gives
                // Unit.
                Object c2 = upstream.collect(o, continuation);
                if (c2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c2 = Unit.INSTANCE;
                }
                return c2;
            }
            default: {
                ((SharedFlow)this.upstream).collect(new PipelineStateCollector<>(flowCollector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}

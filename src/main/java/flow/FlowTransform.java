/*
 * Flow whose behaviour is picked by an integer mode. Mode 0 collects the upstream through
 * withIndex, so downstream receives indexed values, and any other number wraps the downstream
 * collector in a MappedFlowCollector. Both branches turn a finished collection into Unit and pass
 * a suspension marker through unchanged.
 */
package flow;

import app.content.MappedFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowTransform implements Flow {
    public final int mode;
    public final Flow upstream;

    public FlowTransform(Flow flow, int i) {
        this.mode = i;
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // mode picks which collector wraps the downstream one
        switch (this.mode) {
            case 0:
                Object collect = FlowKt.withIndex(this.upstream).collect(flowCollector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            // Every mode except 0, for example 1 or -1, lands here.
            default:
                Object collect3 = this.upstream.collect(new MappedFlowCollector(flowCollector), continuation);
                return collect3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect3;
        }
    }
}

/*
 * Flow that wraps an upstream flow in one of two ways, fixed by mode at construction. Mode 0
 * applies dropWhile with a suspend lambda. Mode 1 wraps the downstream collector in a
 * KeyMappingCollector tied to an ApiSequencer. The argument field holds the lambda or the
 * sequencer, so its real type depends on mode, and collect casts it back to match.
 */
package flow;

import app.api.ApiSequencer;
import app.api.KeyMappingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowOperator implements Flow {
    public final Object argument;
    public final int mode;
    public final Flow upstream;

    /**
     * Selects mode 1, and apiSession is what each new KeyMappingCollector receives.
     */
    public FlowOperator(Flow flowBuilder, ApiSequencer apiSession) {
        this.mode = 1;
        this.upstream = flowBuilder;
        this.argument = apiSession;
    }

    /**
     * Mode 0 runs the suspend lambda through FlowKt.dropWhile for each upstream value.
     */
    public FlowOperator(Flow flow, Function2 function2) {
        this.mode = 0;
        this.upstream = flow;
        this.argument = (SuspendLambda) function2;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // A new Ref.BooleanRef per collect keeps each collection's state separate.
                Object collect = FlowKt.dropWhile(this.upstream, (Function2) (SuspendLambda) this.argument).collect(flowCollector, continuation);
                // Yields Unit when collection finished without suspending; otherwise it passes the
                // suspension marker up so the caller suspends too.
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            // Any mode other than 0 takes this path.
            default:
                Object collect2 = ((Flow) this.upstream).collect(new KeyMappingCollector<>(flowCollector, (ApiSequencer) this.argument), continuation);
                return collect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect2;
        }
    }
}

/*
 * Wraps an upstream flow and chooses by mode how its values reach a collector: mode 0 wraps the
 * collector in ContentInitializerTextMapper, and every other mode wraps it in MappedFlowCollector.
 * Each collect collects upstream once through that wrapper.
 */
package app.content;

import app.dependencies.MappedFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ModeSwitchedFlow implements Flow {
    public final int mode;
    public final Flow upstream;

    public ModeSwitchedFlow(Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (mode) {
            case 0:
                ContentInitializerTextMapper contentInitializerTextMapper = new ContentInitializerTextMapper(flowCollector);
                Object collect = this.upstream.collect(contentInitializerTextMapper, continuation);
                // COROUTINE_SUSPENDED is passed through so the caller suspends too; any other
                // return means upstream completed, which is reported as Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            // Any mode other than 0, such as 1 or -5, takes this branch.
            default:
                MappedFlowCollector mappedFlowCollector = new MappedFlowCollector((FlowCollector) flowCollector);
                Object collect2 = this.upstream.collect(mappedFlowCollector, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}

/*
 * A flow that collects its upstream flow through a wrapped downstream collector. The mode picks
 * one of two wrappers, and state supplies the wrapper's second argument. state must have the type
 * that mode expects.
 */
package app.content;

import app.request.ContentRequestFilter;
import flow.FlowSource;
import flow.FlowSource2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteringFlow implements Flow {
    /**
     * 0 selects the login-state mapper; any other value selects the content-request filter.
     */
    public final int mode;
    public final Flow upstream;
    /**
     * Cast on each collect: to LoginWorkflowDependencies for mode 0, or to ContentRequest
     * otherwise. A wrong type throws ClassCastException at collect time, not in the constructor.
     */
    public final Object state;

    public FilteringFlow(final FlowSource upstream, final Object state, final int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.state = state;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        switch (this.mode) {
            case 0: {
                // Mode 0 needs a FlowSource2 upstream, although the constructor accepts any
                // FlowSource.
                final Object o2 = ((FlowSource2)this.upstream).collect(new LoginStateMapper<>(flowCollector, (LoginWorkflowDependencies)this.state), continuation);
                // The suspension marker is passed up so the caller suspends; a finished collection
                // is reported as Unit.
                if (o2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return o2;
            }
            default: {
                final Flow upstream = this.upstream;
                final ContentRequestFilter o = new ContentRequestFilter<>(flowCollector, (ContentRequest)this.state);
                Object c = upstream.collect(o, continuation);
                if (c != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c = Unit.INSTANCE;
                }
                return c;
            }
        }
    }
}

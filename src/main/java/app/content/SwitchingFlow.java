/*
 * There are four modes: 0 uses a login-result filter, 1 a module-activity filter and 2 a
 * visibility filter, each over any Flow. Any other value uses a filter-is-instance login collector
 * that requires a StateFlow upstream. The three filter modes return the suspension marker or Unit;
 * the last always returns the marker.
 */
package app.content;

import app.api.FilterIsInstanceLoginFlowCollector;
import app.binding.VisibilityFilter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Wraps the downstream collector in the wrapper chosen by {@code mode}. */
public final class SwitchingFlow implements Flow {
    /**
     * Read on each collect; 0, 1 and 2 accept any upstream Flow, and every other value requires a
     * StateFlow.
     */
    public final int mode;
    public final Flow upstream;

    public SwitchingFlow(final Flow upstream, final int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        switch (this.mode) {
            case 2: {
                final Flow upstream = this.upstream;
                final VisibilityFilter o = new VisibilityFilter<>(flowCollector);
                Object c = upstream.collect(o, continuation);
                // The suspension marker is passed up so the caller suspends; a finished collection
                // reports Unit. Modes 1 and 0 below follow the same rule.
                if (c != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c = Unit.INSTANCE;
                }
                return c;
            }
            case 1: {
                final Flow upstream2 = this.upstream;
                final ModuleActivityFilter o2 = new ModuleActivityFilter<>(flowCollector);
                Object c2 = upstream2.collect(o2, continuation);
                if (c2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c2 = Unit.INSTANCE;
                }
                return c2;
            }
            case 0: {
                final Flow upstream3 = this.upstream;
                final LoginResultFilter o3 = new LoginResultFilter<>(flowCollector);
                Object c3 = upstream3.collect(o3, continuation);
                if (c3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c3 = Unit.INSTANCE;
                }
                return c3;
            }
            default: {
                ((StateFlow)this.upstream).collect(new FilterIsInstanceLoginFlowCollector<>(flowCollector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}

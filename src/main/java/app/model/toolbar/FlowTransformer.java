/*
 * Builds a flow that, on each collect call, collects the wrapped upstream flow through an adapter
 * chosen by kind, and that adapter forwards to the downstream collector. Nothing runs until
 * collect is called, and each call starts a fresh upstream collection with a new adapter.
 */
package app.model.toolbar;

import app.content.ContentInitializerHelloMapper;
import app.dependencies.FilteredFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;

public final class FlowTransformer implements Flow {
    /**
     * Selects the adapter: 0 uses ToolbarStateMapper, 1 uses ContentInitializerHelloMapper, and
     * any other value, such as 2 or -1, uses FilteredFlowCollector.
     */
    public final int kind;
    public final Flow upstream;

    public FlowTransformer(final Flow upstream, final int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(@NotNull final FlowCollector downstream, @NotNull final Continuation p1) {
        switch (kind) {
            case 0:
                final Flow upstream = this.upstream;
                final ToolbarStateMapper collector = new ToolbarStateMapper<>(downstream);
                Object collect = upstream.collect(collector, p1);
                // The suspension marker passes through unchanged so the caller suspends; any other
                // finished result is reported as Unit, which is what a completed collect returns.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }

                return collect;
            case 1:
                final Flow upstream2 = this.upstream;
                final ContentInitializerHelloMapper collector2 = new ContentInitializerHelloMapper<>(downstream);
                Object collect2 = upstream2.collect(collector2, p1);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }

                return collect2;
            default:
                final Flow upstream3 = this.upstream;
                final FilteredFlowCollector collector3 = new FilteredFlowCollector<>(downstream);
                Object collect3 = upstream3.collect(collector3, p1);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect3 = Unit.INSTANCE;
                }

                return collect3;
        }
    }
}

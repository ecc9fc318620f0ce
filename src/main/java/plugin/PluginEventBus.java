/*
 * Holds a coroutine scope and a shared flow with no replay and no extra buffer. Because of that,
 * emit suspends until every current subscriber takes the value, and a value emitted with no
 * subscribers is dropped. subscriptionCount exposes the same flow read-only.
 */
package plugin;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class PluginEventBus {
    public final CoroutineScope coroutineScope;
    public final MutableSharedFlow sharedFlow;
    public final SharedFlow subscriptionCount;

    public PluginEventBus(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.subscriptionCount = FlowKt.asSharedFlow(this.sharedFlow);
    }
}

/*
 * Receives plugin results through a shared flow and forwards each to a callback. The constructor
 * starts a collection in the given scope that runs ResultHandlerInit for every emitted result.
 * Because the flow has no buffer, emitters suspend until that collector takes the value, and
 * handling stops once the scope is cancelled.
 */
package plugin;

import di.DependencyHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class PluginResultHandler {
    public final CoroutineScope coroutineScope;
    public final Function1 eventFlow;
    /** Results of plugin activities (PluginResultDispatcher emits them); each goes to eventFlow. */
    public final MutableSharedFlow pluginResults = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public PluginResultHandler(CoroutineScope coroutineScope, Function1 function1, DependencyHolder dependencyHolder) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.eventFlow = function1;
        FlowKt.launchIn(FlowKt.onEach(this.pluginResults, new ResultHandlerInit(this, null)), coroutineScope);
    }
}

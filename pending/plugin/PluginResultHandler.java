package plugin;

import di.DependencyHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class PluginResultHandler {
    public final CoroutineScope coroutineScope;
    public final Function1 eventFlow;

    /**
     * Only the scope is null-checked; the dependency holder is accepted but not kept.
     */
    public PluginResultHandler(CoroutineScope coroutineScope, Function1 function1, DependencyHolder dependencyHolder) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.eventFlow = function1;
    }
}

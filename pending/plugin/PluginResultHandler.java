package plugin;

import di.DependencyHolder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class PluginResultHandler {
    public final CoroutineScope coroutineScope;
    public final J4.f_2 eventFlow;

    /**
     * Only the scope is null-checked; the dependency holder is accepted but not kept.
     */
    public PluginResultHandler(L4.h0_2 coroutineScope, J4.f_2 function1, DependencyHolder dependencyHolder) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.eventFlow = function1;
    }
}

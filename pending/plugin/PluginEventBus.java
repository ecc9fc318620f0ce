package plugin;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class PluginEventBus {
    public final CoroutineScope coroutineScope;
    public final O4.d0_2 sharedFlow;
    public final O4.Z_2 subscriptionCount;

    public PluginEventBus(L4.h0_2 coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        // The shared flow is created with argument 7, and its subscription count is taken from it.
        this.sharedFlow = O4.f0_2.b(7);
        this.subscriptionCount = J4.i_2.e(this.sharedFlow);
    }
}

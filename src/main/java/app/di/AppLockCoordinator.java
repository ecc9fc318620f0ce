/*
 * Holds app-lock wiring in three untyped fields whose meaning depends on the constructor used. One
 * constructor records a Koin logger, scope and parameters as given. The other keeps the lock
 * repository and a lazily built value, then starts collecting the activity monitor's foreground
 * flow in the given coroutine scope, handing each emitted value to a LockStateCollector bound to
 * this object.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import activity.ActivityLifecycleMonitor;

import kotlinx.coroutines.CoroutineScope;

import app.api.ServiceFactory;
import app.lock.AppLockRepository;
import app.lock.LockStateCollector;

import kotlin.LazyKt;

import org.koin.core.logger.Logger;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class AppLockCoordinator {
    public final Object logger;
    public final Object scope;
    /**
     * Not final, unlike the other two fields; only the Koin-style constructor sets it, so it stays
     * null after the other one.
     */
    public Object store;

    public AppLockCoordinator(Logger logger, Scope scopeHandle, ParametersHolder store) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(scopeHandle, "scope");
        this.logger = logger;
        this.scope = scopeHandle;
        this.store = store;
    }

    public AppLockCoordinator(CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, AppLockRepository appLockRepository) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(appLockRepository, "appLockRepository");
        this.logger = appLockRepository;
        this.scope = LazyKt.lazy(new ServiceFactory(2));
        StateFlow foregroundFlow = activityLifecycleMonitor.isInForegroundFlow;

        LockStateCollector collectorBlock = new LockStateCollector(this, null);
        FlowKt.launchIn(FlowKt.onEach(foregroundFlow, collectorBlock), coroutineScope);
    }

}

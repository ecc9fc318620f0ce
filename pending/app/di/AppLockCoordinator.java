package app.di;

import collections.Intrinsics;

import flow.OnEachFlow;
import flow.ValueFlow;

import activity.ActivityLifecycleMonitor;

import coroutines.CoroutineScope;

import flowops.FlowOps;

import app.api.ServiceFactory;
import app.lock.AppLockRepository;
import app.lock.LockStateCollector;

import lazyinit.LazyFactory;

import dilogging.DiLogger;

import params.Parameters;

import scopes.Scope;

/**
 * The first constructor is for DI scopes; the second watches foreground changes and feeds lock
 * state to LockStateCollector.
 */
public final class AppLockCoordinator {
    public final Object logger;
    public final Object scope;
    public Object store;

    public AppLockCoordinator(DiLogger logger, Scope scopeHandle, Parameters store) {
        collections.Intrinsics.e(logger, "logger");
        collections.Intrinsics.e(scopeHandle, "scope");
        this.logger = logger;
        this.scope = scopeHandle;
        this.store = store;
    }

    public AppLockCoordinator(CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, AppLockRepository appLockRepository) {
        Intrinsics.e(coroutineScope, "coroutineScope");
        Intrinsics.e(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.e(appLockRepository, "appLockRepository");
        // In this constructor logger holds the repository and scope holds a lazy service factory;
        // store is left null.
        this.logger = appLockRepository;
        this.scope = LazyFactory.create(new ServiceFactory(2));
        ValueFlow foregroundFlow = activityLifecycleMonitor.isInForegroundFlow;

        LockStateCollector collectorBlock = new LockStateCollector(this, null);
        // Collection runs for the life of coroutineScope, so cancelling that scope stops
        // lock-state updates.
        FlowOps.launchIn(new OnEachFlow(foregroundFlow, collectorBlock), coroutineScope);
    }

}

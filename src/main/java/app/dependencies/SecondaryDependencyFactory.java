/*
 * Builds one of four objects for the owning container by kind: 0 is an activity launcher, 1 is a
 * task runner on the container scope, 2 is the internal login presenter, and any other kind is an
 * API fetcher. Kind 2 mirrors the main content presenter's wiring but uses the login tab state
 * store and a kind-3 DependencyProvider2.
 */
package app.dependencies;

import app.api.ApiFetcher;
import app.content.ActivityLauncher;
import app.content.ContentRequestRunner;
import activity.ActivityLifecycleMonitor;
import navigation.Poller;
import app.tabs.TabStateStore;
import app.tasks.ScopedTaskRunner;
import app.web.ApiClient;

import kotlin.jvm.functions.Function0;

public final class SecondaryDependencyFactory implements Function0 {
    public final int kind;
    public final KurogoComponents owner;

    public SecondaryDependencyFactory(KurogoComponents object, int instances) {
        this.kind = instances;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The launcher gets a bound reference to the monitor's suspending getActivity, so
                // it can await the current activity before launching.
                return new ActivityLauncher(owner.coroutineScope, new BoundFunctionReference(1,
                        owner.getActivityLifecycleMonitor(),
                        ActivityLifecycleMonitor.class,
                        "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        0
                ));

            case 1:
                // Each call gives a new runner, so callers that need a shared one must cache it.
                return new ScopedTaskRunner(owner.coroutineScope);
            case 2:
                // The login presenter shares the content request runner and presenter task runner
                // with the main presenter but keeps its own tab state.
                return new Poller(owner.coroutineScope,
                        owner.getUserInterfaceProvider(),
                        owner.getAppConfigManager().siteConfig,
                        owner.getNetworkStatusChecker(),
                        new KurogoComponents.SuspendForwarder3(1,
                                owner.getActivityLifecycleMonitor(),
                                ActivityLifecycleMonitor.class,
                                "getActivity",
                                "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                0
                        ),
                        (TabStateStore) owner.loginTabStateStoreProvider.get(),
                        (ContentRequestRunner) owner.contentRequestRunnerProvider.get(),
                        (ScopedTaskRunner) owner.presenterTaskRunnerProvider.get(),
                        new DependencyProvider2(owner, 3));

            default:
                // The API client comes from its provider, and the network checker is passed so the
                // fetcher can look at connectivity.
                return new ApiFetcher((ApiClient) owner.apiClientProvider.get(),
                        owner.getNetworkStatusChecker());
        }
    }
}

/*
 * Builds one of five values for the owning container by kind: 0 is the connectivity message view
 * model, 1 is a task runner on the container scope, 2 is the menu view model, 3 is a content
 * request error handler, and any other kind is a Boolean telling whether the hello config is
 * tabbed.
 */
package app.dependencies;

import app.api.HelloApiResponse;
import app.api.Tabbed;
import app.content.ConnectivityMessageViewModel;
import activity.ActivityLifecycleMonitor;
import viewmodel.BottomNavViewModel;
import viewmodel.MenuViewModel;
import app.errors.ContentRequestErrorHandler;
import app.resources.ResourceProvider;
import app.tasks.ScopedTaskRunner;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.ContextScope;

public final class TertiaryDependencyFactory implements Function0 {
    public final int kind;
    public final KurogoComponents owner;

    public TertiaryDependencyFactory(KurogoComponents object, int instances) {
        this.kind = instances;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Flow networkStatus = owner.networkStatusFlow;
                ResourceProvider provider = owner.getResourceProvider();
                GlobalScope scope = owner.coroutineScope;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // Adding Dispatchers.Main means the view model's coroutines run on the main
                // thread.
                ContextScope coroutineScope = (ContextScope) CoroutineScopeKt.plus(scope, Dispatchers.getMain());
                return new ConnectivityMessageViewModel(networkStatus, provider, coroutineScope);
            }
            case 1:
                // Each call gives a new runner on the container scope.
                return new ScopedTaskRunner(owner.coroutineScope);
            case 2:
                // The menu view model wraps the bottom navigation view model from its provider.
                return new MenuViewModel((BottomNavViewModel) owner.bottomNavViewModelProvider.get());
            case 3:
                // The error handler gets a bound reference to the suspending getActivity, so it
                // can await an activity to report errors on.
                return new ContentRequestErrorHandler(owner.getResourceProvider(), new KurogoComponents.ActivityGetterReference(
                        1, owner.getActivityLifecycleMonitor(),
                        ActivityLifecycleMonitor.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
                ));

            default: {
                HelloApiResponse value = (HelloApiResponse) owner.getAppConfigManager().helloConfig.state.getValue();
                // instanceof on null is false, so a missing config or missing tab configuration
                // gives false; the result is returned as a boxed Boolean.
                return (value != null ? value.tabConfiguration : null) instanceof Tabbed;
            }
        }
    }
}

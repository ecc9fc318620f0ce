/*
 * Holds the state that keeps external logins one at a time. Request handlers set loginInProgress,
 * and two collectors launched in the constructor clear it. Each login API response and each
 * activity result resets the flag to false. The scope is also where the external handler launches
 * its login job. The navigator, starter and result handler are stored for use elsewhere.
 */
package app.kgo.login;

import kotlinx.coroutines.CoroutineScope;

import activity.ActivityLifecycleMonitor;

import app.dependencies.ExternalLoginPresenterJob;
import dependencies.LoginNavigator;
import dependencies.ActivityResultHandler;

import app.api.BufferedFlow;

import flow.FlowBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ExternalLoginContentPresenter {
    public final CoroutineScope coroutineScope;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final LoginNavigator loginNavigator;
    // Set while an external login runs; cleared by a login API response or an activity result
    public boolean loginInProgress;
    public final ExternalLoginPresenterJob loginStarter;
    public final ActivityResultHandler activityResultHandler;

    public ExternalLoginContentPresenter(CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor, LoginNavigator loginNavigator, Flow loginApiResponse, Flow activityResult, ExternalLoginPresenterJob loginStarter, ActivityResultHandler activityResultHandler) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(loginApiResponse, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginNavigator = loginNavigator;
        this.loginStarter = loginStarter;
        this.activityResultHandler = activityResultHandler;

        // Both collectors start as soon as the presenter is built and run for the life of
        // coroutineScope. Any value on either flow clears the flag, whatever that value contains.
        FlowKt.launchIn(
                FlowKt.onEach(
                        new FlowBuilder(loginApiResponse, 0),
                        new LoginLoadingResetCollector(this, null)
                ),
                coroutineScope
        );

        // Activity results pass through a BufferedFlow before reaching their collector; the API
        // responses are collected without one.
        FlowKt.launchIn(
                FlowKt.onEach(
                        new BufferedFlow(new FlowBuilder(activityResult, 0), 2),
                        new LoginResultResetCollector(this, null)
                ),
                coroutineScope);
    }
}

/*
 * Builds screen-level objects from KurogoComponents by kind: a snackbar helper, an app link
 * handler, and the MultiContentPresenter that ties pipelines, login workflow, menus and toolbar
 * state together. Kind 3 and above return the current login state. The presenter branch forces
 * many lazies at once, so calling it creates each of those dependencies in argument order if it
 * does not yet exist. Most inputs are flows or method references that the presenter collects or
 * calls later.
 */
package app.dependencies;

import activity.ActivityLifecycleMonitor;

import biometric.KeystoreFacade;

import app.content.AppLinkHandler;
import app.content.ContentPipelineController;
import app.content.LoginWorkflowDependencies;
import app.content.ModeSwitchedFlow;
import app.content.MultiContentPresenter;


import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import renvitro.ExternalLoginSupport;

import viewmodel.BadgeConfiguration;
import viewmodel.BottomNavViewModel;
import viewmodel.MenuViewModel;

import app.binding.NavigationMenuViewModel;
import app.binding.TabbedContentViewModel;

import app.login.LoginCacheCleaner;
import app.login.LogoutRequestBuilder;

import site.PreferencesHolder;

import snackbar.SnackbarHelper;

import toolbar.ToolbarStateMapper;

import app.usermenu.UserMenuPresenter;

public final class ScreenDependencyProvider implements Function0 {

    public final int kind;
    public final KurogoComponents owner;

    public ScreenDependencyProvider(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {

        int k = this.kind;
        KurogoComponents o = this.owner;

        switch (k) {

            case 0:
                // The helper gets a reference to the suspending getActivity, so the activity is
                // looked up when the helper calls that reference, not at construction.
                return new SnackbarHelper(new DelegatedSuspendCall
                        (1, o.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class,
                                "getActivity","getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));

            case 1:
                // Launch requests pass through BooleanFilterFlow and then UnitMappingFlow2 before
                // reaching the handler. requestSwitchTab is bound to the components and takes an
                // Integer tab index and a content request.
                return new AppLinkHandler(
                    o.coroutineScope,
                    o.getAppConfigManager().renviTroFlow,
                    o.getAppConfigManager().siteFlowF,
                    new UnitMappingFlow2(
                            new BooleanFilterFlow(
                                o.getLaunchState().launchRequests)),
                    new ItemLaunchReference(2, o, KurogoComponents.class, "requestSwitchTab",
                            "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V", 0)
                );

            // In LoginWorkflowDependencies, merge passes on events from three sources as each
            // emits, with no order between them: unfinished external logins, secondary poller
            // messages, and non-null activity results mapped through LoginActivityResultFlow and
            // then UnitMappingFlow. The renviTro value getter reads renviTroFlow's value only when
            // called. SafeTaskProvider kind 3 builds a resource repository on each call.
            case 2:
                // combine waits until each of its inputs has emitted once. flowOf makes the badge
                // input emit BadgeConfiguration.Default immediately, so the combined flow does not
                // wait for ModeSwitchedFlow's first emission before producing a value.
                return new MultiContentPresenter(
                        o.coroutineScope,
                        o.getAppConfigManager(),
                        o.getPipelineController(),
                        (ContentPipelineController) o.pipelineControllerLazy.get(),
                        new LoginWorkflowDependencies(
                                o.getAppConfigManager().siteFlowF,
                                FlowKt.merge(
                                        o.unfinishedExternalLogins(),
                                        o.getSecondaryPoller().messages,
                                        new UnitMappingFlow(
                                                new LoginActivityResultFlow(
                                                        FlowKt.filterNotNull(o.activityResult)
                                                )
                                        )),
                                new LazyValueGetter(o.getAppConfigManager().renviTroFlow,
                                        StateFlow.class, "value", "getValue()Ljava/lang/Object;", 0),
                                (LogoutRequestBuilder) o.getLogoutRequestBuilderLazy().getValue(),
                                new KeyGeneratorFunction(0, (KeystoreFacade) o.keystoreLazy.get(),
                                        KeystoreFacade.class, "generateNewKey", "generateNewKey()Z", 8),
                                new KeyguardAuthHandler(1, (LoginCacheCleaner) o.loginCacheCleanerLazy.get(),
                                        LoginCacheCleaner.class, "onLoginApiResponse",
                                        "onLoginApiResponse(Lmodolabs/kurogo/api/updated/LoginApiResponse;)V", 0),
                                new SafeTaskProvider(o, 3),
                                o.resourceHolder,
                                new ResolveStringDelegate(1, ExternalLoginSupport.INSTANCE,
                                        ExternalLoginSupport.class, "create",
                                        "create(Ljava/lang/String;)Lmodolabs/kurogo/renvitro/RenviTro;", 0)
                        ),
                        o.getPrimaryPoller(),
                        o.getSecondaryPoller(),
                        (PreferencesHolder) o.preferencesHolderLazy.get(),
                        o.getContentStackFlow(),
                        (UserMenuPresenter) o.userMenuPresenterLazy.get(),
                        o.getAuthenticationSettings(),
                        (TabbedContentViewModel) o.tabbedContentViewModelLazy.get(),
                        (BottomNavViewModel) o.bottomNavViewModelLazy.get(),
                        (MenuViewModel) o.menuViewModelLazy.get(),
                        (NavigationMenuViewModel) o.navigationMenuViewModelLazy.get(),
                        FlowKt.combine(
                                FlowKt.merge(
                                        FlowKt.flowOf(
                                                BadgeConfiguration.Default.INSTANCE),
                                        new ModeSwitchedFlow(
                                                o.getAppConfigManager().contentModeFlow, 1
                                        )
                                ),
                                new ToolbarStateMapper(o.getAppConfigManager().pageStateFlow, 2),
                                new NullContinuation(3, null)
                        ),
                        o.getPageStateController()
                );

            default:
                // Kinds 3 and up read the login state afresh on each call.
                return o.isLoggedIn();
        }
    }
}

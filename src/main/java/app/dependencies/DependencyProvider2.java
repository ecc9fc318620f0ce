/*
 * Supplies content, navigation, login and download objects from KurogoComponents by kind. Kinds 3
 * and 4 return live state values read afresh on each call rather than new objects, and any kind
 * from 5 up gives a DownloadManagerFacade.
 */
package app.dependencies;

import activity.ActivityLifecycleMonitor;

import app.api.SiteConfigApiResponse;

import app.auth2.AppConfig;

import app.content.PipelineContentController;

import app.download.DownloadManagerFacade;

import kotlin.jvm.functions.Function0;

import viewmodel.BottomNavViewModel;

import app.login.LoginCacheCleaner;

import app.pipeline.ContentRequestPipelineCreator;

public final class DependencyProvider2 implements Function0 {

    public final int kind;
    public final KurogoComponents owner;

    public DependencyProvider2(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {

        switch (kind) {

            case 0:
            {
                KurogoComponents o = owner;
                // The lazy content stack is forced here and must be a
                // ContentRequestPipelineCreator, or the cast fails.
                return new PipelineContentController(o.coroutineScope, (ContentRequestPipelineCreator) o.contentStackLazy.get());
            }

            case 1:
            {
                KurogoComponents o = owner;
                return new BottomNavViewModel(new StackFlowMapper(o.getContentStackFlow()), o.getLoginStateFlow());
            }

            case 2:
            {
                KurogoComponents o = owner;
                return new LoginCacheCleaner(
                        o.appContext,
                        o.coroutineScope,
                        AppConfig.getGlobalPreferences(),
                        new BoundFunctionReference(1,
                                o.getActivityLifecycleMonitor(),
                                ActivityLifecycleMonitor.class,
                                "getActivity",
                                "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                0
                        )
                );
            }

            case 3:
            {
                // Nothing is cached: each call asks the components for the current login state.
                return owner.isLoggedIn();
            }

            case 4:
            {
                // Reads the current site config, and a null response or a null siteTheme yields
                // null instead of throwing. MenuProvider hands this kind to UserMenuPresenter as
                // its source for the user menu section.
                SiteConfigApiResponse r = (SiteConfigApiResponse) owner.getAppConfigManager().siteFlowA.state.getValue();
                return r == null || r.siteTheme == null ? null : r.siteTheme.userMenuSection;
            }

            default:
            {
                KurogoComponents o = owner;
                return new DownloadManagerFacade(
                        o.appContext,
                        o.getActivityMonitor()
                );
            }
        }
    }
}

/*
 * Supplies user-menu and logout values from KurogoComponents by kind. SafeTaskProvider gives a
 * kind 2 instance to LogoutRequestBuilder, so each call finds whichever pipeline is active at that
 * moment. The default kind hands back the PreferenceStore held by its lazy.
 */
package app.dependencies;

import activity.ActivityLifecycleMonitor;

import app.content.PipelineState;

import kotlin.jvm.functions.Function0;

import stack.ContentEntry;

import app.pipeline.ContentCache;

import ui.UserMenuBinder;

import usermenu.MenuLinkHandler;
import app.usermenu.UserMenuPresenter;
import app.dependencies.KurogoComponents.SiteMappingFlow;
import app.dependencies.KurogoComponents.ActivityGetter;
import app.dependencies.KurogoComponents.AppLockSplashUpdater;
import app.navigation.Cleaner;

public final class MenuProvider implements Function0 {

    public final int kind;
    public final KurogoComponents owner;

    public MenuProvider(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    /** {@link #invoke} under the name LogoutRequestBuilder calls it by. */
    public final Object create() {
        return invoke();
    }

    @Override
    public final Object invoke() {

        KurogoComponents o;

        switch (kind) {

            case 0:
            {
                o = owner;
                // Wraps siteFlowA from the current app config manager.
                return new SiteMappingFlow(o.getAppConfigManager().siteFlowA);
            }

            case 1:
            {
                o = owner;
                // DependencyProvider2 kind 4 supplies the user menu section from the current site
                // config, which may be null. The activity getter, link router and splash updater
                // are method references that the presenter calls when it needs them.
                return new UserMenuPresenter(
                        o.coroutineScope,
                        o.getResourceProvider(),
                        new ActivityGetter(1, o.getActivityLifecycleMonitor(),
                                ActivityLifecycleMonitor.class,
                                "getActivity",
                                "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
                        new LinkRouter(1, (MenuLinkHandler) o.menuLinkHandlerLazy.get(),
                                MenuLinkHandler.class, "onClickMenuLink",
                                "onClickMenuLink(Lmodolabs/kurogo/api/updated/MenuLink;)V", 0),
                        new DependencyProvider2(o, 4),
                        new UserMenuBinder(o, 1),
                        new AppLockSplashUpdater(1, o, KurogoComponents.class, "updateAppLockSplashForUserMenu",
                                "updateAppLockSplashForUserMenu(Z)V", 0)
                );
            }

            case 2:
            {
                // The navigation of the pipeline on screen (the logout request reads its route); null when none is.
                ContentCache entry = owner.getPipelineController().getActivePipeline();
                return entry != null ? new Cleaner(entry) : null;
            }

            default:
            {
                // Kind 3 and any other unmatched kind land here, and MainComponentProvider relies
                // on kind 3 doing so.
                return owner.preferenceStoreLazy.get();
            }
        }
    }
}

/*
 * Maps an integer kind to one action or factory. Kinds 0 to 2 build a content stack factory, a
 * plugin event bus or an external-login presenter from the KurogoComponents held in owner. Kind 3
 * resets cached app configuration after an app switch, and any other kind reloads a ContentScreen
 * held in owner. Each call builds new objects or reruns the reset, and nothing is cached here.
 * Each branch casts owner without checking, so a kind paired with the wrong owner type fails with
 * a ClassCastException.
 */
package app.dependencies;

import android.content.SharedPreferences;

import app.api.ApiSequencer;
import app.api.PreferenceStore;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import cache.CacheCleaner;

import app.auth2.AppConfig;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

import app.kgo.login.ExternalLoginContentPresenter;

import welbemex.kurogo.application.KurogoApplication;

import app.content.ContentRequestRunner;

import plugin.PluginEventBus;

import presentation.ContentScreen;

import app.binding.MessageDispatchFunction;

import site.PreferencesHolder;
import site.SiteUrls;

import stack.ContentStackFactory;

public final class AppActionProvider implements Function0 {

    /**
     * Holds a KurogoComponents for kinds 0 to 3 and a ContentScreen for any other kind, which is
     * why it is typed Object.
     */
    public final Object owner;
    public final int kind;

    public AppActionProvider(Object owner, int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {

        KurogoComponents e;

        switch (this.kind) {

            case 0:
                e = (KurogoComponents) this.owner;
                // The EventHandler with kind 1 builds web content pipelines that show through the
                // secondary poller. MainComponentProvider builds the same factory type with a
                // RequestHandler that uses the primary poller.
                return new ContentStackFactory(
                        e.coroutineScope,
                        new ThemeResolverB(
                                2,
                                e,
                                KurogoComponents.class,
                                "createContentStack",
                                "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;",
                                0
                        ),
                        new EventHandler(e, 1),
                        (ContentRequestRunner) e.contentRequestRunnerProvider.get(),
                        new MessageDispatchFunction(e)
                );

            case 1:
                e = (KurogoComponents) this.owner;
                return new PluginEventBus(e.coroutineScope);

            case 2:
                e = (KurogoComponents) this.owner;
                return new ExternalLoginContentPresenter(
                        e.coroutineScope,
                        e.getActivityLifecycleMonitor(),
                        new LoginReferrerGetter(e, KurogoComponents.class, "loginReferrer",
                                "getLoginReferrer()Lmodolabs/kurogo/renvitro/RenviTro;", 0),
                        e.getLoginParamsHandler().getLoginApiResponses(),
                        e.activityResult,
                        new ExternalLoginPresenterJob(e, null),
                        new LoginSplashAction(0, e, KurogoComponents.class, "showLoginSplash",
                                "showLoginSplash()V", 0));

            case 3:
                e = (KurogoComponents) this.owner;
                Timber.d("Clearing app-wide config due to app switch", new Object[0]);
                // Nulls every static AppConfig cache so the previous site's hello, site config,
                // menus and sites are not reused from memory.
                AppConfig.cachedHello = null;
                AppConfig.cachedSiteConfig = null;
                AppConfig.cachedMenus = null;
                AppConfig.cachedSites = null;
                CacheCleaner.clear(KurogoApplication.instance);

                // Drop the cached API responses
                PreferenceStore preferenceStore = (PreferenceStore) e.preferenceStoreLazy.get();
                String[] keys = {"generalApiResponseKey", "helloResponseJson", "menusResponseJson",
                        "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
                        "locateSiteResponseJson"};
                SharedPreferences.Editor editor =
                        ((SharedPreferences) preferenceStore.preferencesProvider.invoke()).edit();
                // The bound 7 is the length of keys, so a key added to the array is removed only
                // if this bound grows with it. apply() changes the in-memory preferences at once
                // and writes to disk in the background.
                for (int i = 0; i < 7; i++) {
                    editor.remove(keys[i]);
                }
                editor.apply();

                PreferencesHolder holder = (PreferencesHolder) e.preferencesHolderLazy.get();
                SharedPreferences.Editor urlEditor = holder.preferences.edit();
                // Putting null for a key removes it, as remove() would. The site URL and the
                // launch URL are cleared through separate editors, and each is applied on its own.
                urlEditor.putString("KurogoURL", null);
                urlEditor.apply();
                SharedPreferences.Editor launchEditor = holder.preferences.edit();
                launchEditor.putString("launch_url", null);
                launchEditor.apply();
                // currentUrl() is called after both clears have been applied in memory, and its
                // result fills both SiteUrls fields.
                holder.urlUpdates.emit(new SiteUrls(holder.currentUrl(), holder.currentUrl()));

                ApiSequencer session = e.getAppConfigManager();
                // The site config flow is emptied and the pending flag is raised before the reload
                // job is launched, so the job starts against the reset state. launch returns at
                // once and the job runs on the components' scope.
                session.siteConfigFlow.setValue(null);
                MutableStateFlow pending = session.appSwitchPending;
                pending.setValue(Boolean.TRUE);
                BuildersKt.launch(e.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigReloadJob(e, null));
                return Unit.INSTANCE;

            default:
                ((ContentScreen) this.owner).reload();
                return Unit.INSTANCE;
        }
    }
}

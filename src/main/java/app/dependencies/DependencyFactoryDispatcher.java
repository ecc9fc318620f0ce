/*
 * Builds one of five objects for the owning container by kind: 0 is a content downloader, 1 is the
 * content pipeline controller, 2 is the main content presenter and 3 is a manifest-backed config,
 * while any other kind returns the current site config. Collaborators come from the owner's
 * providers and getters at call time. The whole switch runs inside one try block whose catch
 * rethrows whatever was thrown unchanged, so the checked exception from the package manager lookup
 * reaches callers as is.
 */
package app.dependencies;

import app.api.SiteConfigApiResponse;
import app.binding.TabbedContentViewModel;
import app.content.ContentDownloader;
import app.content.ContentPipelineController;
import app.content.ContentRequestRunner;
import app.download.DownloadManagerFacade;
import app.download.DownloadResultHandler;
import activity.ActivityLifecycleMonitor;
import navigation.Poller;
import snackbar.SnackbarHelper;
import app.tabs.TabStateStore;
import app.tasks.ScopedTaskRunner;
import app.web.ManifestConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

public final class DependencyFactoryDispatcher implements Function0 {
    public final int kind;
    public final KurogoComponents owner;

    public DependencyFactoryDispatcher(KurogoComponents object, int instances) {
        this.kind = instances;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // The download manager, result handler and snackbar helper come from the
                    // owner's providers, so this kind depends on those being ready.
                    return new ContentDownloader(owner.appContext, owner.coroutineScope,
                            (DownloadManagerFacade) owner.downloadManagerProvider.get(),
                            (DownloadResultHandler) owner.downloadResultHandlerProvider.get(),
                            (SnackbarHelper) owner.snackbarHelperProvider.get());
                case 1:
                    // Gets the progress presenter's current tab, a view provider of kind 3 and the
                    // connectivity messages, so the pipeline reacts to tab and network changes.
                    return new ContentPipelineController(owner.coroutineScope, owner.getProgressPresenter().currentTab,
                            (TabbedContentViewModel) owner.tabbedContentViewModelProvider.get(),
                            new ViewProvider(owner, 3),
                            owner.getConnectivityMessageViewModel().messages,
                            owner.getActivityLifecycleMonitor(),
                            (ContentRequestRunner) owner.contentRequestRunnerProvider.get(),
                            owner.getNetworkStatusChecker(),
                            (ScopedTaskRunner) owner.pipelineTaskRunnerProvider.get());
                case 2:
                    // The main content presenter; unlike the login presenter it is backed by the
                    // ordinary tab state store.
                    return new Poller(owner.coroutineScope,
                            owner.getUserInterfaceProvider(),
                            owner.getAppConfigManager().siteConfig,
                            owner.getNetworkStatusChecker(),
                            new KurogoComponents.SuspendForwarder5(1, owner.getActivityLifecycleMonitor(),
                                    ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
                            (TabStateStore) owner.tabStateStoreProvider.get(),
                            (ContentRequestRunner) owner.contentRequestRunnerProvider.get(),
                            (ScopedTaskRunner) owner.presenterTaskRunnerProvider.get(),
                            new ScreenDependencyProvider(owner, 3));

                case 3:
                    Context context = owner.appContext;
                    // GET_META_DATA is needed for metaData to be filled in; without it the bundle
                    // below would be null.
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    // Null when the manifest declares no meta-data for the application.
                    Bundle bundle = info.metaData;
                    // The app's default preferences, shared with code using that default.
                    SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
                    return new ManifestConfig(bundle, preferences);
                default:
                    // A snapshot of the site config at call time; later updates of the state flow
                    // do not reach the returned value.
                    return (SiteConfigApiResponse) owner.getAppConfigManager().siteConfig.getValue();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it, so its type and stack trace
            // stay as they were.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions such as NameNotFoundException without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}

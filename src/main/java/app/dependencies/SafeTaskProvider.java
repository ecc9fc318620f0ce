/*
 * Builds content, logout, navigation-menu and resource objects from KurogoComponents for kinds 0
 * to 3. For any other kind the owner is itself a Function0 whose List result is passed through,
 * and an SSL peer verification failure becomes an empty list.
 */
package app.dependencies;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.content.ContentDownloader;
import app.content.ContentRequestRunner;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import resources.ResourceRepository;

import app.binding.ContentDependencies;
import app.binding.NavigationMenuViewModel;

import app.login.LogoutRequestBuilder;

import app.http.HttpRequestRunner;

import snackbar.SnackbarHelper;

public final class SafeTaskProvider implements Function0 {

    /**
     * Holds a KurogoComponents for kinds 0 to 3 and a Function0 returning a List otherwise; each
     * branch casts it without checking.
     */
    public final Object owner;
    public final int kind;

    public SafeTaskProvider(Object owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {

        KurogoComponents o;

        switch (this.kind) {

            case 0:
            {
                o = (KurogoComponents) this.owner;

                    // The download reference wraps ContentDownloader.startDownload, which returns
                    // a boolean, and is bound to the downloader fetched now.
                    return new ContentRequestRunner(o.coroutineScope,
                            o.getActivityMonitor(),
                            (HttpRequestRunner) o.httpRequestRunnerLazy.get(),
                            (SnackbarHelper) o.snackbarHelperLazy.get(),
                            (ContentDependencies) o.contentDependenciesLazy.get(),
                            o.getContentRequestErrorHandler(),
                            new DownloadStarter(1, o.getContentDownloader(),
                                    ContentDownloader.class, "startDownload",
                                    "startDownload(Lmodolabs/kurogo/content/WebContentRequest;)Z", 8)
                    );


            }

            case 1:
            {
               o = (KurogoComponents) this.owner;

                    // MenuProvider kind 2 is consulted on each use, so the builder gets the
                    // pipeline active at that time, or null when none is.
                    return new LogoutRequestBuilder(new MenuProvider(o,2));

            }

            case 2:
            {
                o = (KurogoComponents) this.owner;
                return new NavigationMenuViewModel(
                        o.getAppConfigManager().renviTroSharedFlow,
                        new ContentRequestMappingFlow(o.getContentStackFlow()),
                        new StackCallbackOne(o, 1)
                );
            }

            case 3:
            {
                o = (KurogoComponents) this.owner;

                    // ScreenDependencyProvider passes a kind 3 instance into
                    // LoginWorkflowDependencies, so each invocation creates a new repository.
                    return ResourceRepository.Companion.create(o.appContext, o.getDeviceMetadataRepository());

            }

            default:
            {
                Function0 t = (Function0) this.owner;

                // An unverified peer yields an empty list
                try {
                    // Lets the compiler accept the catch below; never runs
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Other exceptions from the wrapped function propagate, and a result that is
                    // not a List fails the cast.
                    return (List) t.invoke();
                } catch (SSLPeerUnverifiedException exception) {
                    return EmptyList.INSTANCE;
                }
            }
        }

    }
}

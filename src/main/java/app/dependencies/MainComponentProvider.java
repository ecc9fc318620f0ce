/*
 * Builds three core objects from KurogoComponents by kind: a ContentStackFactory, a
 * CompositeContentSource over two pipeline controllers, and, for any kind from 2 up, an
 * ApiSequencer wired to the fetch, location, preference and token services. Lazies read here are
 * forced at the time of the call, so invoking this provider triggers their creation. Several
 * arguments are function references that the built objects call back into later, not values taken
 * now.
 */
package app.dependencies;

import app.api.ApiFetcher;
import app.api.ApiSequencer;

import auth.TokenStore;

import content.CompositeContentSource;
import app.content.ContentPipelineController;
import content.ContentSource;

import kotlin.jvm.functions.Function0;

import app.location.LocationProvider;

import app.content.ContentRequestRunner;

import site.PreferencesHolder;

import stack.ContentStackFactory;

import app.model.toolbar.ToolbarCallbackHandler;

public final class MainComponentProvider implements Function0 {

    public final int kind;
    public final KurogoComponents owner;


    public MainComponentProvider(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {

            case 0:
                KurogoComponents owner = this.owner;

                // This is the same factory type as AppActionProvider kind 0, but its pipeline
                // builder is RequestHandler kind 0, which shows content through the primary
                // poller.
                return new ContentStackFactory(
                        owner.coroutineScope,
                        new ThemeResolver(2, owner, KurogoComponents.class,
                                "createContentStack",
                                "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;",
                                0),
                        new RequestHandler(owner, 0),
                        (ContentRequestRunner) owner.contentRequestRunnerProvider.get(),
                        new ToolbarCallbackHandler(owner, 3)
                );

            case 1:
                KurogoComponents owner1 = this.owner;
                // The lazy controller comes first and the components' current controller second,
                // and CompositeContentSource receives them in this array order.
                Object[] sources = {
                        (ContentPipelineController) owner1.pipelineControllerLazy.get(),
                        owner1.getPipelineController()
                };

                return new CompositeContentSource(sources);

            default:
                KurogoComponents owner2 = this.owner;

                // getAppConfigManager returns this type elsewhere in the package. MenuProvider
                // kind 3 falls to its default branch, which gives the sequencer a supplier of the
                // PreferenceStore that is resolved only when called. The token argument wraps the
                // suspending TokenStore.getToken, so the token is fetched when the sequencer calls
                // it, not at construction.
                return new ApiSequencer(
                        owner2.appContext,
                        owner2.coroutineScope,
                        owner2.getResourceProvider(),
                        (ApiFetcher) owner2.apiFetcherLazy.get(),
                        (LocationProvider) owner2.locationProviderLazy.get(),
                        (PreferencesHolder) owner2.preferencesHolderLazy.get(),
                        owner2.pageStateStore,
                        owner2.deviceStateStore,
                        owner2.requestErrorStore,
                        new PageStateFactory(
                                2,
                                owner2,
                                KurogoComponents.class,
                                "createLocationRepository",
                                "createLocationRepository(Lmodolabs/kurogo/location/LocationRequestConfig;J)Lmodolabs/kurogo/location/LocationProviderLocationRepository;",
                                0
                        ),
                        owner2.getContentRequestErrorHandler(),
                        new MenuProvider(owner2, 3),
                        new ScopedLoader(
                                1,
                                owner2,
                                KurogoComponents.class,
                                "requireInternetConnectionWithMessage",
                                "requireInternetConnectionWithMessage(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                0
                        ),
                        new SuspendCallAdapter(
                                1,
                                (TokenStore) owner2.tokenStoreLazy.get(),
                                TokenStore.class,
                                "getToken",
                                "getToken(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                0
                        )
                );
        }
    }
}

/*
 * Builds one of five objects for the owning container, picked by the kind fixed at construction.
 * Kinds 0 to 3 return a device metadata provider, a resource provider over the app's resources, a
 * mini-API executor and a shared authentication flow. Any other kind resets fragment transitions
 * and returns Unit. invoke keeps no cache of its own, so any reuse of a built value is up to the
 * caller.
 */
package app.dependencies;

import android.content.Context;
import android.content.res.Resources;

import app.device.DeviceMetadata;
import app.miniapi.BasicMiniApiHandler;
import app.miniapi.ContentMiniApiHandler;
import app.miniapi.FallbackMiniApiHandler;
import app.miniapi.MiniApiExecutor;
import app.miniapi.MiniApiHandler;
import app.miniapi.RequestMiniApiHandler;
import app.resources.AndroidResourceProvider;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class DependencyFactory implements Function0 {
    /**
     * Selects the branch of invoke; every value above 3 falls through to the default transition
     * reset.
     */
    public final int kind;
    public final KurogoComponents owner;

    public DependencyFactory(KurogoComponents object, int instances) {
        this.kind = instances;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DeviceMetadata.ContextProvider.create(owner.appContext,
                        owner.getDeviceMetadataRepository());

            case 1: {
                Context context1 = owner.appContext;
                Resources resources = context1.getResources();
                return new AndroidResourceProvider(resources);
            }

            case 2: {
                BasicMiniApiHandler basicHandler = new BasicMiniApiHandler();
                Context context = owner.appContext;
                ContentMiniApiHandler contentHandler = new ContentMiniApiHandler(context, new ContentRequestFactory(owner));
                RequestMiniApiHandler requestHandler = new RequestMiniApiHandler(context, new RequestHandler(owner, 1));
                int defaultFlags = KurogoComponents.GlobalPreferencesHolder.DEFAULT_FLAGS;
                // The four handlers reach the executor in this order, with the fallback handler
                // last.
                List handlers = ArraysKt.asList(new MiniApiHandler[]{
                        basicHandler,
                        contentHandler,
                        requestHandler,
                        new FallbackMiniApiHandler()});
                return new MiniApiExecutor(handlers);
            }

            case 3: {
                StateFlow helloConfig = owner.getAppConfigManager().helloConfig.state;
                // filterNotNull drops the null states, so nothing is combined until a hello config
                // has arrived.
                Flow helloFlow = FlowKt.filterNotNull(helloConfig);
                KurogoComponents.AuthUserFlow mappedHello = new KurogoComponents.AuthUserFlow(helloFlow);
                StateFlow authState = owner.getAppConfigManager().authState;
                // Combines the mapped hello flow with the auth state, so a change in either
                // produces a new mapped result.
                KurogoComponents.AuthResultMapper mapper = new KurogoComponents.AuthResultMapper(3, null);
                // With a lazy start, collection begins at the first subscriber and runs for as
                // long as the container scope does; a replay of 1 hands late subscribers the
                // latest combined value.
                return FlowKt.shareIn(FlowKt.combine(mappedHello, authState, mapper),
                        owner.coroutineScope, SharingStarted.Companion.getLazily(), 1);
            }

            default:
                // The fallback kind returns Unit, so callers of this kind get no object back.
                owner.getFragmentTransitioner().resetTransitions();
                return Unit.INSTANCE;
        }
    }
}

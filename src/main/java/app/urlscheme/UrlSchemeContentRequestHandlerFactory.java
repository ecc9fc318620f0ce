package app.urlscheme;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import activity.ActivityLifecycleMonitor;
import app.pipeline.ContentCache;
import app.content.ContentDownloader;
import app.content.ContentRequest;
import app.location.LocationSource;
import dependencies.LinkRouter;
import garlelix.JavaScriptGarleLixContentRequestHandler;
import garlelix.PageStateChangeGarleLixContentRequestHandler;
import handler.CompositeContentRequestHandler;
import handler.ContentRequestHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.MutableSharedFlow;
import renvitro.ContentUrl;

/**
 * Builds the handlers of links by URL scheme for one content stack, in the order they are asked:
 * the pages' garlelix bridge (page state changes, then commands with a callback), data:,
 * kgonative:, webcal:, plugin http(s), other http(s) (loaded in place or redirected), and last the
 * catch-all that opens any other link outside the app.
 */
public final class UrlSchemeContentRequestHandlerFactory {
    public final GlobalScope coroutineScope;
    public final Context context;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final ContentDownloader contentDownloader;
    public final LinkRouter linkRouter;
    public final LocationSource locationSource;
    public final MutableSharedFlow<ContentUrl> pageStateChanges;
    public final Function0<?> resetApp;

    /**
     * @param pageStateChanges where `garlelix://page/statechange` URLs go (the container's
     *     pageStateChangeGarleLixRenviTro)
     * @param resetApp the full reset of `kgonative://resetserver`
     */
    public UrlSchemeContentRequestHandlerFactory(GlobalScope coroutineScope, Context context,
            ActivityLifecycleMonitor activityLifecycleMonitor, ContentDownloader contentDownloader,
            LinkRouter linkRouter, LocationSource locationSource,
            MutableSharedFlow<ContentUrl> pageStateChanges, Function0<?> resetApp) {
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.contentDownloader = contentDownloader;
        this.linkRouter = linkRouter;
        this.locationSource = locationSource;
        this.pageStateChanges = pageStateChanges;
        this.resetApp = resetApp;
    }

    /** The handlers for the pipeline (content stack) {@code contentStack}. */
    public final List<ContentRequestHandler> createHandlers(ContentCache contentStack) {
        RequestFunction getActivity = new RequestFunction(1, activityLifecycleMonitor, ActivityLifecycleMonitor.class,
                "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
        ContentRequestFunction startDownload = new ContentRequestFunction(1, contentDownloader, ContentDownloader.class,
                "startDownload", "startDownload(Lapp/content/ContentRequest;)Z", 0);
        Function2<ContentRequest, Continuation<? super Unit>, Object> requestNativeContent = linkRouter::requestNativeContent;
        return Arrays.asList(
                new PageStateChangeGarleLixContentRequestHandler(coroutineScope, pageStateChanges),
                new JavaScriptGarleLixContentRequestHandler(coroutineScope, locationSource, getActivity),
                new DataUrlSchemeHandler(),
                new KgoNativeUrlSchemeHandler(coroutineScope, resetApp, getActivity),
                new WebCalUrlSchemeHandler(startDownload),
                new PluginHttpUrlSchemeHandler(coroutineScope, getActivity, requestNativeContent),
                new WebContentHttpUrlSchemeHandler(contentStack, contentStack.javaScriptPostInterceptHelper),
                new DefaultUrlSchemeHandler(context));
    }

    /** {@link #createHandlers} as one handler: the first that takes a request handles it. */
    public final ContentRequestHandler create(ContentCache contentStack) {
        return new CompositeContentRequestHandler(createHandlers(contentStack));
    }
}

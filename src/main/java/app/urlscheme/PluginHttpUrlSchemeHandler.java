/*
 * Parses the raw url again with ExternalLoginSupport, copies the request around the parsed url,
 * and asks the delegate whether it accepts the copy. If it does not, a Failure for the original
 * request is returned. The constructor arguments reach the delegate only through
 * DeferredValueProvider, which reads them from this instance when the delegate is first needed.
 */
package app.urlscheme;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

import kotlin.text.StringsKt;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;
import app.request.CookieHeaders;

import extensions.SetUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

/**
 * Handles http and https requests for plugin urls by forwarding them
 * to a lazily created plugin handler.
 */
public final class PluginHttpUrlSchemeHandler implements ContentRequestHandler {

    public final CoroutineScope coroutineScope;

    public final RequestFunction pluginRegistry;

    public final Function2 pluginStore;

    public final Lazy delegate;

    public PluginHttpUrlSchemeHandler(GlobalScope coroutineScope, RequestFunction pluginRegistry, Function2 pluginStore )
    {
        this.coroutineScope = coroutineScope;
        this.pluginRegistry = pluginRegistry;
        this.pluginStore = pluginStore;

        // Kotlin's lazy defaults to synchronized initialization, so the delegate is built only
        // once even if handle runs on several threads. The fields are read on the first getValue,
        // not here.
        delegate = LazyKt.lazy(new DeferredValueProvider(this, 0));
    }

    static {
        StringsKt.take("PluginHttpUrlSchemeContentRequestHandler", 23);
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "http", "https") && contentRequest.getUrl().isPlugin();
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentResult handle(ContentRequest request) {
        CookieHeaders.addHeaders(this, request);

        ContentUrl result = ExternalLoginSupport.INSTANCE.parse(request.getUrl().getRawUrl());
        // A raw url that ExternalLoginSupport cannot parse ends here in a NullPointerException,
        // not in a Failure result.
        Objects.requireNonNull(result);
        ContentRequest forwardedRequest = ContentRequest.copy(request, result, null, null, null, 126);

        // The first getValue builds the delegate; the second getValue, for the handle call,
        // returns the same instance.
        ContentRequestHandler handler = (ContentRequestHandler) delegate.getValue();
        if (handler.canHandle(forwardedRequest)) {
            return ((ContentRequestHandler) delegate.getValue()).handle(forwardedRequest);
        }

        return new ContentResult.Failure(request);
    }

}

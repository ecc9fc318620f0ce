package app.urlscheme;

import java.util.Objects;

import L4.F_2;
import L4.h0_2;

import app.base.LogTags;
import app.content.ContentRequest;
import app.content.ContentRequestHandler;
import app.content.ContentRequestResult;
import app.dependencies.AppComponents;
import app.log.Logger;
import app.request.CookieHeaders;
import app.util.LazyFactory;

import extensions.SetUtils;

import kotlin.Lazy;

import renvitro.ExternalLoginResult;
import renvitro.ExternalLoginSupport;

/**
 * Handles http and https requests for plugin urls by forwarding them
 * to a lazily created plugin handler.
 */
public final class PluginHttpUrlSchemeHandler implements ContentRequestHandler {

    /**
     * Handles http and https plugin urls by rewriting them through the external login parser and
     * forwarding them to a lazily built plugin handler.
     */
    public final F_2 coroutineScope;

    public final RequestFunction pluginRegistry;

    public final AppComponents.Plugin pluginStore;

    public final Lazy delegate;

    public PluginHttpUrlSchemeHandler(h0_2 coroutineScope, RequestFunction pluginRegistry, AppComponents.Plugin pluginStore )
    {
        this.coroutineScope = coroutineScope;
        this.pluginRegistry = pluginRegistry;
        this.pluginStore = pluginStore;

        // The plugin handler is created on first use, so building this handler does not construct
        // it.
        delegate = LazyFactory.lazy(new DeferredValueProvider(this, 0));
    }

    static {
        LogTags.register(23, "PluginHttpUrlSchemeContentRequestHandler");
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "http", "https") && contentRequest.getUrl().isPlugin();
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentRequestResult handle(ContentRequest request) {
        CookieHeaders.addHeaders(this, request);

        // The raw url is parsed, and a null result stops handling with an exception instead of
        // forwarding a half-built request.
        ExternalLoginResult result = ExternalLoginSupport.INSTANCE.parse(request.getUrl().getRawUrl());
        Objects.requireNonNull(result);
        // Copies the request with the parsed url; 126 is passed as the copy's flag argument
        // alongside the null fields.
        ContentRequest forwardedRequest = ContentRequest.copy(request, result, null, null, null, 126);

        ContentRequestHandler handler = (ContentRequestHandler) delegate.getValue();
        // The forwarded request is checked against the delegate first; if it declines, the
        // original request is reported as Failed.
        if (handler.canHandle(forwardedRequest)) {
            return ((ContentRequestHandler) delegate.getValue()).handle(forwardedRequest);
        }

        return new ContentRequestResult.Failed(request);
    }

}

/*
 * Decides whether an ordinary, non-plugin http or https request is loaded in the current web
 * content or sent elsewhere. Each request first gets cookie headers and is recorded as the pending
 * redirect in the shared JavaScriptPostInterceptHelper. The top entry of the ContentCache is then
 * compared with the request.
 */
package app.urlscheme;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import app.pipeline.ContentCache;
import stack.ContentEntry;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import app.content.JavaScriptPostInterceptHelper;
import timber.log.Timber;
import app.request.CookieHeaders;

import extensions.SetUtils;

import renvitro.ContentUrl;

public final class WebContentHttpUrlSchemeHandler implements ContentRequestHandler {

    static {
        StringsKt.take("WebContentHttpUrlSchemeContentRequestHandler", 23);
    }

    public final JavaScriptPostInterceptHelper state;

    public final ContentCache contentStack;

    public WebContentHttpUrlSchemeHandler(ContentCache contentStack, JavaScriptPostInterceptHelper state) {
        this.contentStack = contentStack;
        this.state = state;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "http", "https") && !contentRequest.getUrl().isPlugin();
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentResult handle(ContentRequest request) {
        CookieHeaders.addHeaders(this, request);
        // The redirect is stored before the checks, so the Redirect result at the end is built
        // from the helper's getRedirect after this call. The helper still holds the value when the
        // request is Ignored.
        state.setRedirect(request.getUrl());

        ContentEntry stackTop = contentStack.getCurrent().getValue();
        // When there is no current entry, the checks are skipped and the request is redirected.
        if (stackTop != null) {
            ContentUrl origin = stackTop.request.url;
            // The request is loaded in place only when the current content and the requested url
            // are both valid, neither carries _renvitro_externalbrowser=1, and the request did not
            // come from the menu.
            if (origin.isValid() && !Intrinsics.areEqual(origin.getParam("_renvitro_externalbrowser"), "1")) {
                ContentUrl currentUrl = request.getRequestUrl();
                if (currentUrl.isValid() && !Intrinsics.areEqual(currentUrl.getParam("_renvitro_externalbrowser"), "1") && request.getSource() != ContentRequest.Source.MENU) {
                    return ContentResult.Ignored.INSTANCE;
                }
            }
        }

        // This line is reached whenever any condition fails. For example, a request from the menu
        // is redirected even when both urls are valid.
        return new ContentResult.Redirect(request, state.getRedirect());
    }

}

package app.urlscheme;

import app.base.LogTags;
import app.content.ContentRequest;
import app.content.ContentRequestHandler;
import app.content.ContentRequestResult;
import app.log.Logger;
import app.request.CookieHeaders;

import extensions.SetUtils;

/**
 * Handles data urls: it claims them, attaches cookie headers to the request and then reports
 * Ignored, so the caller keeps processing the request itself.
 */
public final class DataUrlSchemeHandler implements ContentRequestHandler {

    static {
        LogTags.register(23, "DataUrlSchemeContentRequestHandler");
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "data");
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentRequestResult handle(ContentRequest request) {
        CookieHeaders.addHeaders(this, request);
        return ContentRequestResult.Ignored.INSTANCE;
    }

}

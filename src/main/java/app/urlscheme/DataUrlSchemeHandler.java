/*
 * Claims requests whose url uses the data scheme, adds cookie headers to them through
 * CookieHeaders, and reports them as Ignored instead of loading anything itself.
 */
package app.urlscheme;

import kotlin.text.StringsKt;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import timber.log.Timber;
import app.request.CookieHeaders;

import extensions.SetUtils;

public final class DataUrlSchemeHandler implements ContentRequestHandler {

    static {
        StringsKt.take("DataUrlSchemeContentRequestHandler", 23);
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "data");
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentResult handle(ContentRequest request) {
        CookieHeaders.addHeaders(this, request);
        // handle never inspects the url, so any request passed in is reported Ignored, even one
        // that canHandle would reject.
        return ContentResult.Ignored.INSTANCE;
    }

}

/*
 * Handles requests flagged as downloads by passing them to an interceptor function. The request
 * counts as handled only when the interceptor answers true.
 */
package content.renvitro;

import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import handler.UrlContentRequestHandler;
import timber.log.Timber;
import app.request.CookieHeaders;
import result.ContentResult;
import kotlin.text.StringsKt;

public final class DownloadRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final ContentRequestFunctionReference interceptor;

    static {
        StringsKt.take("DownloadRenviTroContentRequestHandler", 23);
    }

    public DownloadRenviTroContentRequestHandler(ContentRequestFunctionReference cookie) {
        this.interceptor = cookie;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isDownload = contentRequest.cookies.isDownload();
        Timber.d("canHandleContentRequest: " + isDownload);
        return isDownload;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        CookieHeaders.record(this, contentRequest);
        // The interceptor's result is cast to Boolean. A false result yields an Unhandled result
        // that carries the original request.
        if ((Boolean) interceptor.invoke(contentRequest)) {
            return ContentResult.Handled.INSTANCE;
        }
        return new ContentResult.Unhandled(contentRequest);
    }
}

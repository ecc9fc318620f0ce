/*
 * Accepts webcal urls and parses the original url again. When parsing succeeds, it tries to
 * replace the request-cookies value with an https form of itself, then passes a copy of the
 * request to the supplied ContentRequestFunction, which starts a download. The request is always
 * reported as Handled, whatever the rewrite or the download call returns.
 */
package app.urlscheme;

import android.net.Uri;

import kotlin.text.StringsKt;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import timber.log.Timber;

import diagnostics.StateLog;

import extensions.SetUtils;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

public final class WebCalUrlSchemeHandler implements ContentRequestHandler {

    static {
        StringsKt.take("WebCalUrlSchemeContentRequestHandler", 23);
    }

    /**
     * The value returned by invoke is discarded, so the download result never changes what handle
     * reports.
     */
    public final ContentRequestFunction invoker;

    public WebCalUrlSchemeHandler(ContentRequestFunction invoker) {
        this.invoker = invoker;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "webcal");
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    // The webcal url is rewritten to https before the request is passed on.
    @Override
    public ContentResult handle(ContentRequest request) {
        ContentUrl result = ExternalLoginSupport.INSTANCE.parse(request.getUrl().getOriginalUrl());
        // When parsing returns null, no rewrite happens and the unmodified request is forwarded.
        if (result != null) {
            ContentUrl cookies = result.getRequestCookies();
            ContentUrl updated;
            if (cookies != null) {
                Uri uri = cookies.toUri();
                if (uri != null) {
                    Uri.Builder builder = uri.buildUpon();
                    if (builder != null) {
                        // buildUpon copies the whole uri, so only the scheme changes; host, path
                        // and query stay as they were.
                        String httpsUrl = builder.scheme("https").build().toString();
                        updated = result.withUrl(httpsUrl);
                        if (updated == null) {
                            StateLog.warn(result, "RenviTro was not in a valid state before attempting to set scheme");
                            // Each failed step logs a warning and falls back to the parsed url
                            // unchanged, so setRequestCookies below always receives a non-null
                            // value.
                            updated = result;
                        }
                    } else {
                        StateLog.warn(result, "RenviTro was not in a valid state before attempting to set scheme");
                        updated = result;
                    }
                } else {
                    StateLog.warn(result, "RenviTro was not in a valid state before attempting to set scheme");
                    updated = result;
                }
            } else {
                StateLog.warn(result, "RenviTro was not in a valid state before attempting to set scheme");
                updated = result;
            }
            result.setRequestCookies(updated);
        }
        ContentRequest forwardedRequest = result != null ? ContentRequest.copy(request, result, null, null, null, 126) : request;
        invoker.invoke(forwardedRequest);
        return ContentResult.Handled.INSTANCE;
    }

}

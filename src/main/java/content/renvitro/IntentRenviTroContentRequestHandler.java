/*
 * Opens intent-scheme URLs from content requests as Android activities. canHandle checks the
 * request's intent flag. handle parses the URL into an Intent, limits it before launch, and shows
 * a browser fallback when no activity can take it. Every request is reported as handled, even when
 * parsing or launching fails.
 */
package content.renvitro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import handler.UrlContentRequestHandler;
import timber.log.Timber;
import app.request.CookieHeaders;
import result.ContentResult;
import kotlin.text.StringsKt;
import ui.BrowserFallback;

public final class IntentRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final Context appContext;

    static {
        StringsKt.take("IntentRenviTroContentRequestHandler", 23);
    }

    public IntentRenviTroContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Stores the application context rather than the given one, so the handler keeps no
        // reference to a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isIntent = contentRequest.cookies.isIntent();
        Timber.d("canHandleContentRequest: " + isIntent);
        return isIntent;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        CookieHeaders.record(this, contentRequest);
        Context context = this.appContext;
        String intentUrl = contentRequest.cookies.getIntentUrl();
        Timber.d("open Intent URL " + intentUrl, new Object[0]);
        try {
            Intent intent = Intent.parseUri(intentUrl, 1);
            // Adds the browsable category and clears any explicit component and selector. The
            // parsed intent then resolves only through activities that accept browsable intents.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // Removes the URI-permission grant flags the URL could have set. The launched activity
            // gets no read, write, persistable or prefix grants from this intent.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            BrowserFallback browserFallback = new BrowserFallback(intent, context, intentUrl);
            try {
                intent.addFlags(335544320);
                context.startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                browserFallback.showFallback();
            }
        } catch (Exception e) {
            Timber.d("Exception opening intent URL: " + e, new Object[0]);
        }

        return ContentResult.Handled.INSTANCE;
    }
}

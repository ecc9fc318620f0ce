/*
 * Catch-all handler that accepts every request, opens the request's url in an activity through
 * UiNavigator, and reports it as Handled.
 */
package app.urlscheme;

import android.content.Context;

import kotlin.text.StringsKt;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import timber.log.Timber;
import ui.UiNavigator;

public final class DefaultUrlSchemeHandler implements ContentRequestHandler {

    public final Context appContext;

    static {
        StringsKt.take("DefaultUrlSchemeContentRequestHandler", 23);
    }

    public DefaultUrlSchemeHandler(Context context) {
        // The handler keeps the application context rather than the context it was given, so it
        // does not hold on to a shorter-lived component such as an activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        Timber.d("canHandleContentRequest: true");
        return true;
    }

    @Override
    public ContentResult handle(ContentRequest request) {
        String url = request.getUrl().getUrl();
        UiNavigator.launchActivityForUrl(appContext, url);
        return ContentResult.Handled.INSTANCE;
    }

}

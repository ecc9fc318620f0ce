/*
 * Routes content requests flagged as contacts to the contact launcher, using the context given at
 * construction. canHandle decides from the request's cookies and logs the decision. handle records
 * the request, opens its URL and reports it as handled.
 */
package content.renvitro;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import handler.UrlContentRequestHandler;
import timber.log.Timber;
import app.request.CookieHeaders;
import result.ContentResult;
import kotlin.text.StringsKt;
import ui.ContactLauncher;

public final class ContactRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final Context context;

    static {
        StringsKt.take("ContactRenviTroContentRequestHandler", 23);
    }

    public ContactRenviTroContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isContact = contentRequest.cookies.isContact();
        Timber.d("canHandleContentRequest: " + isContact);
        return isContact;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        // handle does not re-check the contact flag before launching.
        CookieHeaders.record(this, contentRequest);
        ContactLauncher.open(this.context, contentRequest.cookies.getUrl());

        return ContentResult.Handled.INSTANCE;
    }
}

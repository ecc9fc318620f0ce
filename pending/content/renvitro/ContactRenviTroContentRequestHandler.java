package content.renvitro;

import android.content.Context;

import collections.Intrinsics;
import app.content.ContentRequest;
import handler.UrlContentRequestHandler;
import logging.Logger;
import network.CookieHeaders;
import result.ContentResult;
import strings.Texts;
import text.StringFormat;
import ui.ContactLauncher;

public final class ContactRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final Context context;

    static {
        Texts.take(23, "ContactRenviTroContentRequestHandler");
    }

    public ContactRenviTroContentRequestHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isContact = contentRequest.cookies.isContact();
        Logger.Companion.debug(StringFormat.format("canHandleContentRequest: ", isContact));
        return isContact;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        CookieHeaders.record(this, contentRequest);
        // Uses the context given at construction. Any failure of the launcher propagates, because
        // nothing here catches it.
        ContactLauncher.open(this.context, contentRequest.cookies.getUrl());

        // Reached only if launching returned normally.
        return ContentResult.Handled.INSTANCE;
    }
}

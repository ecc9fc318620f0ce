/*
 * Handles requests flagged as native, gated on a session. handle first takes a session from the
 * supplier. It then either treats the request as handled when the access check matches, or
 * delegates to the wrapped native handler.
 */
package content.renvitro;

import access.AccessChecker;
import app.api.LazyValueSupplier;
import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import handler.ContentRequestHandler;
import handler.UrlContentRequestHandler;
import timber.log.Timber;
import app.request.CookieHeaders;
import result.ContentResult;
import result.UnhandledReason;
import session.SessionToken;
import kotlin.text.StringsKt;

public final class NativeRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final ContentRequestHandler nativeProvider;
    public final LazyValueSupplier sessionProvider;

    static {
        StringsKt.take("NativeRenviTroContentRequestHandler", 23);
    }

    public NativeRenviTroContentRequestHandler(ContentRequestHandler nativeProvider, LazyValueSupplier sessionProvider) {
        this.nativeProvider = nativeProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        boolean isNative = contentRequest.cookies.isNative();
        Timber.d("canHandleContentRequest: " + isNative);
        return isNative;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        CookieHeaders.record(this, contentRequest);
        // A null session stops here with the NoSession reason, before any access check.
        SessionToken session = (SessionToken) this.sessionProvider.get();

        if (session == null) {
            return new ContentResult.Unhandled(contentRequest, UnhandledReason.NoSession.INSTANCE);
        }
        // A match returns Handled without calling nativeProvider at all.
        if (AccessChecker.matches(session, contentRequest.cookies)) {
            return ContentResult.Handled.INSTANCE;
        }
        // Otherwise the nested handler is asked canHandle first. If it declines, the result is
        // Unhandled with the NoHandler reason.
        return this.nativeProvider.canHandle(contentRequest)
                ? this.nativeProvider.handle(contentRequest)
                : new ContentResult.Unhandled(contentRequest, UnhandledReason.NoHandler.INSTANCE);
    }
}

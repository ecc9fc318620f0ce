/*
 * Sends content requests that ask for the internal browser to a modal-content callback. canHandle
 * accepts an internal request only when its _renvitro_nativebrowser parameter equals "internal".
 * handle records the request and invokes the callback.
 */
package content.renvitro;

import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import kotlin.jvm.functions.Function1;
import handler.UrlContentRequestHandler;
import renvitro.ContentUrl;
import kotlin.Unit;
import timber.log.Timber;
import app.request.CookieHeaders;
import result.ContentResult;
import kotlin.text.StringsKt;

public final class InternalBrowserRenviTroContentRequestHandler implements UrlContentRequestHandler {
    public final Function1<ContentRequest, Unit> handleModalContent;

    static {
        StringsKt.take("InternalBrowserRenviTroContentRequestHandler", 23);
    }

    public InternalBrowserRenviTroContentRequestHandler(Function1<? super ContentRequest, Unit> handleModalContent) {
        Intrinsics.checkNotNullParameter(handleModalContent, "handleModalContent");
        this.handleModalContent = (Function1<ContentRequest, Unit>) handleModalContent;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        ContentUrl cookies = contentRequest.cookies;
        // A missing parameter compares as unequal, so internal requests without it are declined.
        boolean z = cookies.isInternal() && Intrinsics.areEqual(cookies.getParameter("_renvitro_nativebrowser"), "internal");
        Timber.d("canHandleContentRequest: " + z);
        return z;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        CookieHeaders.record(this, contentRequest);
        // The callback's Unit result is ignored, and the request is reported as handled.
        this.handleModalContent.invoke(contentRequest);

        return ContentResult.Handled.INSTANCE;
    }
}

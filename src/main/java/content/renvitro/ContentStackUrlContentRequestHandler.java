/*
 * Redirects requests that belong to another content stack into that stack's tab. canHandle accepts
 * a request only when this stack has a key, the request names a different stack key, and
 * tabIndexProvider maps that key to a tab index. handle then asks tabListener to open that tab
 * with the request.
 */
package content.renvitro;

import app.binding.CallbackDispatchFunction;
import kotlin.jvm.internal.Intrinsics;
import app.content.ContentRequest;
import dependencies.TabNavigator;
import handler.UrlContentRequestHandler;
import app.request.CookieHeaders;
import result.ContentResult;
import app.pipeline.ContentCache;

public final class ContentStackUrlContentRequestHandler implements UrlContentRequestHandler {
    public final ContentCache contentStack;
    public final CallbackDispatchFunction tabIndexProvider;
    public final TabNavigator tabListener;

    public ContentStackUrlContentRequestHandler(ContentCache contentStack, CallbackDispatchFunction tabIndexProvider, TabNavigator tabListener) {
        Intrinsics.checkNotNullParameter(contentStack, "contentStack");
        this.contentStack = contentStack;
        this.tabIndexProvider = tabIndexProvider;
        this.tabListener = tabListener;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        String str = this.contentStack.key;
        if (str != null) {
            String stackKey = contentRequest.cookies.getStackKey();
            // For example, with own key "home" and request key "news" mapped to 2, this returns
            // true. A request for "home" itself returns false.
            if (stackKey != null && !str.equals(stackKey) && this.tabIndexProvider.invoke(stackKey) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        int i;
        CookieHeaders.record(this, contentRequest);
        String stackKey = contentRequest.cookies.getStackKey();
        Intrinsics.checkNotNull(stackKey);
        // A null stack key fails the checkNotNull above, and a null index lookup falls back to tab
        // 0.
        Integer num = (Integer) this.tabIndexProvider.invoke(stackKey);
        if (num != null) {
            i = num.intValue();
        } else {
            i = 0;
        }
        this.tabListener.openTab(i, contentRequest);

        return ContentResult.Handled.INSTANCE;
    }
}

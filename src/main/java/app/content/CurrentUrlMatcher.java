/*
 * A two-argument predicate over content requests that ignores its first argument. Before
 * comparing, it unwraps a fallback request to find the handler whose URL is checked.
 */
package app.content;

import renvitro.ContentUrl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Compares the current request's URL with the base URL, ignoring the query string. */
public final class CurrentUrlMatcher implements Function2 {
    public final String baseUrl;

    public CurrentUrlMatcher(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final ContentRequest previous = (ContentRequest)o;
        final ContentRequest contentRequest = (ContentRequest)o1;
        Intrinsics.checkNotNullParameter((Object)previous, "<unused var>");
        Intrinsics.checkNotNullParameter((Object)contentRequest, "current");
        ContentUrl handler;
        // For a fallback request, the inner request's handler is used first. The fallback's own
        // target is used when there is no inner request or the inner one has no handler.
        if (contentRequest instanceof ContentRequestWithFallback) {
            final ContentRequestWithFallback contentRequestWithFallback = (ContentRequestWithFallback)contentRequest;
            final ContentRequest inner = contentRequestWithFallback.inner;
            if (inner != null) {
                handler = inner.getHandler();
                if (handler == null) {
                    handler = contentRequestWithFallback.target;
                }
            }
            else {
                handler = contentRequestWithFallback.target;
            }
        }
        else {
            // Any other request gives its handler directly, and getUrl is called on it without a
            // null check.
            handler = contentRequest.getHandler();
        }
        final String url = handler.getUrl();
        String base = this.baseUrl;
        final int length = base.length();
        // Only the base URL is cut at the first '?'. For example, base a/b?x=1 becomes a/b, but a
        // request URL a/b?y=2 still does not match it.
        for (int i = 0; i < length; i++) {
            if (base.charAt(i) == '?') {
                base = base.substring(0, i);
                Intrinsics.checkNotNullExpressionValue((Object)base, "substring(...)");
                break;
            }
        }
        // An exact, case-sensitive string match; a null request URL never equals the base.
        return Intrinsics.areEqual(url, base);
    }
}

/*
 * Completion handler for session-cookie removal: it flushes the WebView cookie store and resumes
 * the caller. Unlike the remove-all path, it leaves the CookieItemRepository untouched.
 */
package app.cookies;

import android.webkit.ValueCallback;

import kotlin.coroutines.SafeContinuation;
import kotlin.Unit;

public final class RemoveSessionCookiesCallback<T> implements ValueCallback {
    public final SafeContinuation continuation;

    public RemoveSessionCookiesCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(Object o) {
        Boolean removed = (Boolean) o;

        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        cookieManager.flush();
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}

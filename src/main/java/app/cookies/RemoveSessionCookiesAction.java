/*
 * Removes only the WebView's session cookies when invoked and returns at once;
 * RemoveSessionCookiesCallback finishes the work and resumes the waiting continuation.
 */
package app.cookies;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.SafeContinuation;
import kotlin.Unit;

public final class RemoveSessionCookiesAction implements Function0 {
    public final SafeContinuation continuation;

    public RemoveSessionCookiesAction(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        ValueCallback callback = new RemoveSessionCookiesCallback<>(this.continuation);
        cookieManager.removeSessionCookies(callback);
        return Unit.INSTANCE;
    }
}

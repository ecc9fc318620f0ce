/*
 * Wipes every WebView cookie when invoked. Completion is reported later to a
 * RemoveAllCookiesCallback, which resumes the waiting continuation, so invoke returns before
 * removal finishes.
 */
package app.cookies;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.SafeContinuation;
import kotlin.Unit;

public final class RemoveAllCookiesAction implements Function0 {
    public final SafeContinuation continuation;

    public RemoveAllCookiesAction(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        ValueCallback callback = new RemoveAllCookiesCallback<>(this.continuation);
        cookieManager.removeAllCookies(callback);
        return Unit.INSTANCE;
    }
}

package app.cookies;

import android.webkit.ValueCallback;

import functions.Factory;
import coroutines.SuspendContinuation;
import lang.Unit;

public final class RemoveSessionCookiesAction implements Factory {
    public final SuspendContinuation continuation;

    public RemoveSessionCookiesAction(SuspendContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        ValueCallback callback = new RemoveSessionCookiesCallback<>(this.continuation);
        // Completion is signalled through the callback, not by this return value.
        cookieManager.removeSessionCookies(callback);
        return Unit.INSTANCE;
    }
}

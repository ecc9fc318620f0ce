package app.cookies;

import android.webkit.ValueCallback;

import functions.Factory;
import coroutines.SuspendContinuation;
import lang.Unit;

public final class RemoveAllCookiesAction implements Factory {
    public final SuspendContinuation continuation;

    public RemoveAllCookiesAction(SuspendContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        ValueCallback callback = new RemoveAllCookiesCallback<>(this.continuation);
        // The callback runs asynchronously and resumes the continuation; invoke returns without
        // waiting.
        cookieManager.removeAllCookies(callback);
        return Unit.INSTANCE;
    }
}

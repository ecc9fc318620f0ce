/*
 * Completion handler for removing all WebView cookies. It flushes the removal to storage, empties
 * the CookieItemRepository to match and saves it, then resumes the suspended caller.
 */
package app.cookies;

import android.webkit.ValueCallback;

import kotlin.coroutines.SafeContinuation;
import kotlin.Unit;

public final class RemoveAllCookiesCallback<T> implements ValueCallback {
    public final SafeContinuation continuation;

    public RemoveAllCookiesCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onReceiveValue(Object o) {
        Boolean removed = (Boolean) o;

        android.webkit.CookieManager cookieManager = WebViewCookieJar.getCookieManager();
        cookieManager.flush();

        CookieItemRepository repository = WebViewCookieJar.repository;
        // This holds the repository monitor, the same one addItem holds, so a concurrent add
        // cannot interleave with clear and save.
        synchronized (repository) {
            repository.items.items.clear();
            repository.save();
        }

        this.continuation.resumeWith(Unit.INSTANCE);
    }
}

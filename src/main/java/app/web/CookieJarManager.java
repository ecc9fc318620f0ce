package app.web;

import android.content.Context;
import android.webkit.CookieManager;

import app.cookies.WebViewCookieJar;
import app.http.HttpClients;
import app.services.CookieClearCallback;

import okhttp3.OkHttpClient;

/**
 * The app's cookie store as the reset reads it: the one OkHttp client (its cookie jar is the
 * WebView's), the lock the cookie jar synchronises on, and a clear of the WebView's cookies.
 */
public final class CookieJarManager {
    public static final OkHttpClient client = HttpClients.getClient();

    public static final Object lock = WebViewCookieJar.LOCK;

    private CookieJarManager() {
    }

    /** Removes every cookie of the WebView's store; [callback] is told once it is done. */
    public static void clearCookies(Context context, CookieClearCallback callback) {
        CookieManager manager = WebViewCookieJar.getCookieManager();
        manager.removeAllCookies(removed -> {
            manager.flush();
            callback.onComplete();
        });
    }
}

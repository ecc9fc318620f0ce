/*
 * Serves java.net cookie lookups from the WebView's cookie store, so HTTP code using the default
 * CookieHandler sends the same cookies the WebView holds. WebViewCookieJar installs it as the
 * default when that class loads.
 */
package app.cookies;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import util.CookieHeaders;

/**
 * {@link CookieManager} that reads request cookies from the WebView cookie manager.
 * Cookies from responses are not stored through this handler.
 */
public final class WebViewCookieHandler extends CookieManager {
    public final android.webkit.CookieManager webViewCookieManager;

    public WebViewCookieHandler(android.webkit.CookieManager webViewCookieManager) {
        this.webViewCookieManager = webViewCookieManager;
    }

    @Override
    public final CookieStore getCookieStore() {
        // There is no backing store, so any caller asking for one gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void put(
        URI uri,
        Map<String, List<String>> responseHeaders
    ) {
    }

    @Override
    public final Map<String, List<String>> get(
        URI uri,
        Map<String, List<String>> requestHeaders
    ) {
        if (uri != null) {
            String uriStr = uri.toString();
            if (uriStr != null) {
                // This map is returned even when the WebView has no cookies for the URI, giving an
                // empty mutable map; a null URI gets the immutable empty map instead.
                Map<String, List<String>> cookies = new LinkedHashMap<>();

                String cookieStr = webViewCookieManager.getCookie(uriStr);
                if (cookieStr != null) {
                    cookies.put("Cookie", CookieHeaders.parseCookies(cookieStr));
                }

                return cookies;
            }
        }
        return MapsKt.emptyMap();
    }
}

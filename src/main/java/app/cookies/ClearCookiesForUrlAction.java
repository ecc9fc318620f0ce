/*
 * Runs one URL through the cookie jar's delivery step under the jar's lock, handing it a
 * ResumeAction so the suspended caller is resumed through its SafeContinuation.
 */
package app.cookies;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.SafeContinuation;
import okhttp3.HttpUrl;
import kotlin.Unit;

import java.util.HashSet;

public final class ClearCookiesForUrlAction implements Function0 {
    public final HttpUrl url;
    public final SafeContinuation continuation;

    public ClearCookiesForUrlAction(HttpUrl url, SafeContinuation continuation) {
        this.url = url;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        WebViewCookieJar instance = WebViewCookieJar.instance;
        HttpUrl origin = this.url;
        ResumeAction action = new ResumeAction(this.continuation);
        synchronized (instance) {
            // deliverCookies takes a set of URLs, so the single origin goes into a one-element set
            // of capacity 1.
            HashSet urls = new HashSet(1);

            urls.add(origin);

            instance.deliverCookies(urls, action);
        }
        return Unit.INSTANCE;
    }
}

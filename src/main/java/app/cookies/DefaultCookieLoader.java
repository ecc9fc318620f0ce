/*
 * Suspends until cookies for the app's base origin have gone through the cookie jar's delivery
 * step, resuming via a SafeContinuation that ClearCookiesForUrlAction's ResumeAction completes. If
 * the base URL is missing or cannot be parsed, it returns Unit at once without suspending.
 */
package app.cookies;

import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import okhttp3.HttpUrl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import app.auth2.AppConfig;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DefaultCookieLoader {
    public static final Object clearDefaultUrlCookies(Continuation frame) {
        HttpUrl originUrl = null;
        try {
            String baseUrl = AppConfig.getBaseUrl();
            Intrinsics.checkNotNull(baseUrl);
            HttpUrl parsedUrl = HttpUrl.get(baseUrl);
            String scheme = parsedUrl.scheme();
            String host = parsedUrl.host();
            HttpUrl.Builder originBuilder = new HttpUrl.Builder();
            originBuilder.scheme(scheme);
            originBuilder.host(host);
            originUrl = originBuilder.build();
        } catch (Throwable e) {
            // an unusable base URL leaves nothing to clear
        }

        if (originUrl != null) {
            SafeContinuation continuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
            WebViewCookieJar jar = WebViewCookieJar.instance;
            ClearCookiesForUrlAction action = new ClearCookiesForUrlAction(originUrl, continuation);
            synchronized (jar) {
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunActionCoroutine(action, null));
            }
            // COROUTINE_SUSPENDED means nothing has resumed the continuation yet, so it is passed
            // up and the caller suspends. An earlier resume yields its value instead, and Unit is
            // returned directly.
            Object result = continuation.getOrThrow();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}

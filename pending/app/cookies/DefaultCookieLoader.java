package app.cookies;

import async.CoroutineScope;

import collections.Intrinsics;
import continuations.SuspendLambda;
import coroutines.SuspendContinuation;
import http.HttpUrl;
import interception.CoroutineUtils;
import lang.Unit;
import app.auth2.AppConfig;
import suspension.SuspendState;
import util.CoroutineLauncher;

public final class DefaultCookieLoader {
    public static final Object clearDefaultUrlCookies(SuspendLambda frame) {
        HttpUrl originUrl = null;
        try {
            String baseUrl = AppConfig.getBaseUrl();
            Intrinsics.checkNotNull(baseUrl);
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.parse(null, baseUrl);
            HttpUrl parsedUrl = builder.build();
            String scheme = parsedUrl.scheme;
            String host = parsedUrl.host;
            HttpUrl.Builder originBuilder = new HttpUrl.Builder();
            originBuilder.scheme(scheme);
            originBuilder.host(host);
            originUrl = originBuilder.build();
        } catch (Throwable e) {
            // an unusable base URL leaves nothing to clear
        }

        // When no origin URL could be built, this returns immediately without suspending.
        if (originUrl != null) {
            SuspendContinuation continuation = new SuspendContinuation<>(CoroutineUtils.intercept(frame));
            WebViewCookieJar jar = WebViewCookieJar.instance;
            ClearCookiesForUrlAction action = new ClearCookiesForUrlAction(originUrl, continuation);
            synchronized (jar) {
                // The action runs in a launched coroutine; this frame waits on the continuation
                // that the action eventually resumes.
                CoroutineLauncher.launch(CoroutineScope.instance, null, null, new RunActionCoroutine(action, null), 3);
            }
            Object result = continuation.await();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}

/*
 * Bridges OkHttp's CookieJar to the WebView cookie manager. Cookies from responses go into the
 * WebView store and are mirrored as CookieItem records holding the full Set-Cookie text, while
 * requests read back what the WebView has for the URL. The WebView returns only name=value pairs,
 * so getCookiesByUrl rebuilds full cookies from the repository before deliverCookies hands them to
 * a coroutine. The removal path posts work to a Looper and suspends the caller until the WebView's
 * callback resumes it.
 */
package app.cookies;

import kotlin.text.StringsKt;

import kotlinx.coroutines.GlobalScope;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Pair;
import kotlin.Unit;
import app.auth2.PreferencesProvider;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie jar backed by the WebView cookie manager, so cookies are shared between WebView and
 * native HTTP requests. Stored cookies are also kept in a {@link CookieItemRepository}.
 */
public final class WebViewCookieJar implements CookieJar {
    public static final WebViewCookieJar instance = new WebViewCookieJar();
    public static final CookieItemRepository repository;
    /** The jar's lock, for callers that touch the WebView's cookie store directly. */
    public static final Object LOCK = instance;

    static {
        PreferencesProvider preferencesProvider = new PreferencesProvider(1);
        repository = new CookieItemRepository(preferencesProvider);

        CookieManager cookieManager = getCookieManager();
        WebViewCookieHandler webViewCookieHandler = new WebViewCookieHandler(cookieManager);
        // Loading this class replaces the process-wide java.net default cookie handler as a side
        // effect.
        CookieHandler.setDefault(webViewCookieHandler);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Intrinsics.checkNotNullParameter(url, "url");

        this.storeCookies(url, cookies);

        CookieManager cookieManager = getCookieManager();
        // flush pushes the newly set cookies to persistent storage rather than waiting for the
        // WebView to do so.
        cookieManager.flush();
    }

    /**
     * returns an empty list if no cookies are found
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");

        List parsedCookies;

        CookieManager cookieManager = getCookieManager();
        String urle = url.toString();
        String cookieString = cookieManager.getCookie(urle);

        if (cookieString != null) {
            // The WebView returns text like a=1; b=2, so splitting on ; gives a=1 and " b=2". Each
            // piece is parsed against url, which supplies defaults for domain and path, and pieces
            // that do not parse are dropped.
            Iterable cookiesStrings = (Iterable) StringsKt.split(cookieString, new String[]{";"}, false, 0);
            List cookieList = new ArrayList();

            for (Object item : cookiesStrings) {
                Cookie cookie = Cookie.Companion.parse(url, (String) item);
                if (cookie != null) {
                    cookieList.add(cookie);
                }
            }

            parsedCookies = cookieList;
        } else {
            parsedCookies = EmptyList.INSTANCE;
        }

        return parsedCookies;
    }

    public synchronized void storeCookies(HttpUrl url, List<Cookie> cookies) {
        Iterable iterable = cookies;

        for (Object element : iterable) {
            Cookie cookie = (Cookie) element;
            CookieManager cookieManager = getCookieManager();
            String url0 = url.toString();
            String cookieItem = cookie.toString();
            // Cookie.toString gives Set-Cookie syntax, so the WebView receives attributes such as
            // expiry and path, not just name and value.
            cookieManager.setCookie(url0, cookieItem);

            // start update repository
            String domainAndPath = cookie.domain() + cookie.path();
            String name = cookie.name();
            String cookieItem0 = cookie.toString();

            CookieItem cookieItem1 = new CookieItem(domainAndPath, name, cookieItem0);
            // addItem saves the whole repository, so a response with n cookies writes preferences
            // n times. It takes the repository lock after the jar's, the same order
            // getCookiesByUrl uses under deliverCookies.
            repository.addItem(cookieItem1);
            // end update repository
        }
    }

    /**
     * Stores cookies given as okhttp Cookies or as Set-Cookie header strings for url (the restore
     * step of ClearExceptCookiesContinuation); strings that do not parse are dropped.
     */
    public static void storeCookies(HttpUrl url, Collection cookieValues) {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : cookieValues) {
            // Values that are not Cookie instances are turned into text with String.valueOf and
            // parsed as a Set-Cookie header for url.
            Cookie cookie = value instanceof Cookie ? (Cookie) value : Cookie.Companion.parse(url, String.valueOf(value));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        instance.storeCookies(url, cookies);
    }

    public static CookieManager getCookieManager() {
        CookieManager cookieManager = CookieManager.getInstance();

        Intrinsics.checkNotNullExpressionValue(cookieManager, "getInstance(...)");
        return cookieManager;
    }

    public static Object removeAllCookies(Continuation frame) {
        SafeContinuation continuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        RemoveAllCookiesAction action = new RemoveAllCookiesAction(continuation);
        Runnable runnable = action::invoke;
        // This holds the calling thread's Looper when it has one, so on such a thread the action
        // runs there after this method returns; only threads without a Looper fall back to the
        // main one.
        Looper mainLooper = Looper.myLooper();
        if (mainLooper == null)
            mainLooper = Looper.getMainLooper();

        (new Handler(mainLooper)).post(runnable);
        // Until RemoveAllCookiesCallback resumes the continuation, this yields
        // COROUTINE_SUSPENDED, which is passed up so the caller suspends.
        Object result = continuation.getOrThrow();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static LinkedHashMap getCookiesByUrl(HashSet urls) {
        // The map is sized for the URL count but never below 16: one URL gives mapCapacity 2,
        // which is raised to 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(urls, 10));
        LinkedHashMap originalMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        Iterator destinationPair = urls.iterator();

        while (destinationPair.hasNext()) {
            Object url = destinationPair.next();

            // loadForRequest locks the jar; deliverCookies already holds that lock, and Java
            // monitors are reentrant.
            originalMap.put(url, instance.loadForRequest((HttpUrl) url));
        }

        LinkedHashMap newGroupingMap = new LinkedHashMap(MapsKt.mapCapacity(originalMap.size()));

        for (Object entry : originalMap.entrySet()) {
            Map.Entry cookies = (Map.Entry) entry;
            HttpUrl httpUrl = (HttpUrl) cookies.getKey();
            Iterable item = (Iterable) cookies.getValue();
            ArrayList tempMap = new ArrayList();

            for (Object element : item) {
                Cookie cookie = (Cookie) element;
                String cookieName = cookie.name();

                CookieItem cookieItem;
                synchronized (repository) {
                    CookieItemData data = repository.items;
                    synchronized (data.items) {
                        // Both the repository monitor and its set's monitor are held, in the order
                        // addItem uses, so the lookup never sees a half-applied add.
                        cookieItem = CookieItemData.findCookie(data.items, httpUrl, cookieName);
                    }
                }

                Cookie resolvedCookie;

                // Cookies with no stored CookieItem, or whose stored header no longer parses
                // against this URL, are left out rather than passed on as bare name=value.
                if (cookieItem != null) {
                    resolvedCookie = Cookie.Companion.parse(
                            httpUrl,
                            cookieItem.setCookieHeader
                    );
                } else {
                    resolvedCookie = null;
                }

                if (resolvedCookie != null) {
                    tempMap.add(resolvedCookie);
                }
            }

            ArrayList cookieList = tempMap;

            // Every input URL gets an entry, possibly an empty list, in the HashSet's iteration
            // order rather than insertion order.
            newGroupingMap.put(cookies.getKey(), cookieList);
        }

        return newGroupingMap;
    }

    public synchronized void deliverCookies(HashSet urls, ResumeAction reason) {
        LinkedHashMap destinationMap = getCookiesByUrl(urls);
        ArrayList pairs = new ArrayList(destinationMap.size());

        for (Object entry : destinationMap.entrySet()) {
            Map.Entry cookies = (Map.Entry) entry;
            HttpUrl httpUrl = (HttpUrl) cookies.getKey();
            Iterable tempMap = (Iterable) cookies.getValue();

            ArrayList matchingCookies = new ArrayList<>();

            // every cookie is kept
            for (Object cookie : tempMap) {
                matchingCookies.add(cookie);
            }

            pairs.add(new Pair(httpUrl, matchingCookies));
        }

        // The coroutine is only launched here, with the URL–cookie pairs and reason. This method
        // returns and releases the jar lock without waiting for it to run.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearExceptCookiesContinuation(pairs, reason, null));
    }
}

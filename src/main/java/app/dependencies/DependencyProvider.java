/*
 * Builds one of four results for the owning container by kind: 0 is a download result handler, 1
 * is a view-model factory, 2 is an external authentication handler, and any other kind performs a
 * full reset. The reset clears the global, legacy and per-site preferences, clears cookies through
 * a shared countdown callback, and then closes and detaches the content presenter's host. The site
 * list for the reset comes from a cached static string or from stored preferences.
 */
package app.dependencies;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth2.AppConfig;
import app.auth2.ExternalAuthenticationHandler;
import app.communicate.ICommunicate;
import app.cookies.ClearAllCookiesContinuation;
import app.download.DownloadResultHandler;
import app.host.ContentHost;
import app.lifecycle.CountDownCallback;
import navigation.Poller;
import app.viewmodels.AboutDeviceViewModelCreator;
import app.viewmodels.CompositeViewModelFactory;
import app.web.CookieJarManager;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.Flow;

import okhttp3.OkHttpClient;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

import timber.log.Timber;

public final class DependencyProvider implements Function0 {
    public final int kind;
    public final KurogoComponents owner;

    public DependencyProvider(KurogoComponents object, int instances) {
        this.kind = instances;
        this.owner = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DownloadResultHandler(owner.appContext, owner.getResourceProvider());
            case 1: {
                AboutDeviceViewModelCreator aboutDeviceCreator = new AboutDeviceViewModelCreator(
                        (ICommunicate) this.owner.communicateProvider.get(), owner.getResourceProvider());
                // The factory gets two creators, the shared native content creator and the
                // about-device creator built just above.
                return new CompositeViewModelFactory(new Function2[]{
                        KurogoComponents.CreateNativeContentViewModel.INSTANCE, aboutDeviceCreator}, null);
            }
            case 2:
                return new ExternalAuthenticationHandler(owner.coroutineScope,
                        (Flow) owner.externalAuthFlowProvider.get(), owner.externalAuthConfig);
            default: {
                Context context = owner.appContext;
                // The completion handler given to the countdown callback below, run when the
                // cookie clearing reports back.
                ResetCompletionHandler completion = new ResetCompletionHandler(owner, 3);
                // apply writes asynchronously, so the cleared values are seen in memory at once
                // and reach disk later.
                AppConfig.getPreferences().edit().clear().apply();
                if (AppConfig.getLegacyPreferences() != null) {
                    AppConfig.getLegacyPreferences().edit().clear().apply();
                }
                HashSet<String> siteIds = new HashSet<>();
                // Fills the static cache from the stored "SiteIdsList" value on first use; a null
                // result means no site list was ever saved.
                if (AppConfig.siteIdsList == null) {
                    AppConfig.siteIdsList = AppConfig.getString("SiteIdsList", null);
                }
                JSONObject sites;
                // If the JSON is malformed, an empty object is logged and used, so no per-site
                // preferences are cleared; a missing list gives null with the same outcome.
                try {
                    if (AppConfig.siteIdsList != null) {
                        sites = new JSONObject(AppConfig.siteIdsList);
                    } else {
                        sites = null;
                    }
                } catch (Exception e) {
                    sites = new JSONObject();
                    String message = "getSiteListAsJSON Exception: " + e.toString();
                    Timber.e(message, new Object[0]);
                }
                if (sites != null) {
                    Iterator<String> keys = sites.keys();
                    // Only the keys of the JSON object are used as site ids; for example
                    // {"a":1,"b":2} gives the ids a and b.
                    while (keys.hasNext()) {
                        siteIds.add(keys.next());
                    }
                }
                for (String siteId : siteIds) {
                    // Sites without preferences return null and are skipped.
                    SharedPreferences preferences = AppConfig.getSitePreferences(siteId);
                    if (preferences != null) {
                        preferences.edit().clear().apply();
                    }
                }
                // The counter starts at 2, matching the two cookie-clearing paths below that share
                // one callback.
                AtomicInteger pending = new AtomicInteger(2);
                CountDownCallback callback = new CountDownCallback(1, pending, completion);
                OkHttpClient client = CookieJarManager.client;
                Timber.i("clearing all cookies - RESET", new Object[0]);
                if (CookieJarManager.lock != null) {
                    synchronized (CookieJarManager.lock) {
                        // Launched in GlobalScope while holding the cookie lock, so the clearing
                        // runs outside the container's scope.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ClearAllCookiesContinuation(callback, null));
                    }
                }
                CookieJarManager.clearCookies(context, callback);
                Poller contentPresenter = owner.getContentPresenter();
                ContentHost host = contentPresenter.host;
                if (host != null) {
                    // Closes any open content host before the reference is dropped.
                    host.close();
                }
                // Clearing the reference leaves the presenter with no host, which other code
                // checks to decide where content goes.
                contentPresenter.host = null;
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Sets up the whole process once in onCreate and relays activity lifecycle events to registered
 * listeners. Startup runs as a fixed sequence: the security provider update, a manifest scan for
 * plugin activities, plugin services and sync-start classes, the Koin start and view-model binder
 * registration, metadata and session ids, logging, authentication hooks, the legacy preference
 * migration, and then Firebase and the image loader. The static instance, URL fields and listener
 * list are shared across the process, and getKurogoUrl relies on instance having been set by
 * onCreate. While any listener is registered, each platform lifecycle callback posts one notifier
 * runnable to the main thread, and that runnable fans the event out to the listeners.
 */
package welbemex.kurogo.application;

import kotlin.jvm.internal.Reflection;

import activity.ActivityLifecycleMonitor;

import analytics.LogTreeHolder;
import analytics.LogTreeState;
import analytics.NoopLogTree;
import analytics.ParseLogTree;
import analytics.SessionStore;

import app.api.CollectionSupplier;
import app.api.DefaultSupplier;
import app.api.DependencySupplier;
import app.api.ApiRequestsLambda;
import app.api.ObjectSupplier;
import app.api.PreferencesSupplier;
import app.api.ServiceFactory;
import app.api.ServiceSupplier;

import app.auth2.AppConfig;
import app.auth2.AppServiceProvider;
import app.auth2.DataAccessAuditor;
import app.auth2.DefaultProvider;
import app.auth2.ErrorLogger;
import app.auth2.ModuleProvider;
import app.auth2.ObjectProvider;
import app.auth2.PluginRegistry;
import app.auth2.PreferenceKeyProvider;
import app.auth2.PreferencesProvider;
import app.auth2.IntentProvider;
import app.binding.InternalBrowserControlViewModel;
import app.ServiceLocator;
import app.auth2.SupplierProvider;

import binding.ActivityViewModel;
import binding.ActivityViewModelBinder;
import app.binding.SectionHeaderViewModelBinder;
import kotlin.jvm.functions.Function0;
import app.binding.MenuFooterViewModel;
import app.binding.NavigationMenuLinkViewModel;
import app.binding.NavigationMenuViewModel;
import app.binding.ScreenTypeViewModel;
import app.binding.SearchViewModel;
import app.binding.SectionHeaderViewModel;
import app.binding.SplashViewModel;
import app.binding.StateHolderViewModel;
import app.binding.TabbedContentViewModel;
import app.binding.WebContentViewModel;
import app.binding.WebViewViewModel;

import cache.CacheBackend;
import cache.CacheStore;

import app.content.ConnectivityMessageViewModel;

import app.cookies.WebViewCookieJar;

import app.dependencies.KurogoComponents;
import app.dependencies.EntryPointDependencies;
import app.dependencies.EntryPointDependenciesHolder;

import app.binding.factory.BinderMap;

import renvitro.ExternalLoginSupport;

import viewmodel.BottomNavViewModel;

import network.NetworkStore;

import plugin.ContinuousPlugin;
import plugin.MenuPlugin;
import plugin.PluginMenuProvider;
import plugin.PluginServiceConnection;
import plugin.ServicePlugin;
import plugin.PluginLauncher;

import app.site.SiteManager;

import app.model.toolbar.ToolbarViewModel;
import app.model.toolbar.ValueProvider;

import app.usermenu.CloseUserMenuViewModel;
import app.usermenu.UserMenuHeadingViewModel;
import app.usermenu.UserMenuLinkViewModel;
import app.usermenu.UserMenuViewModel;

import util.ImageLoaderFactory;
import util.Refresher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import com.parse.Parse;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;

import com.squareup.picasso.Picasso;

import org.koin.core.KoinApplication;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.error.KoinAppAlreadyStartedException;

import timber.log.Timber;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

/**
 * Registers itself as ActivityLifecycleCallbacks during onCreate, so it both runs startup and
 * receives the lifecycle events of the app's activities.
 */
public class KurogoApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "Kurogo";
    /**
     * Set from the KurogoURL metadata entry in onCreate; while it is null or empty, getKurogoUrl
     * reads the metadata again instead.
     */
    public static String kurogoUrl;
    public static String gcmSenderId;
    public static String appVersionName;
    public static String telcharBuildIdentifier;
    @SuppressLint("StaticFieldLeak")
    public static KurogoApplication instance;
    /**
     * Filled from a WebView's default settings the first time onCreate finds it null, and kept for
     * the rest of the process.
     */
    public static String userAgent;
    public final CacheStore cacheStore;
    public ActivityLifecycleMonitor pluginLifecycle;
    public SessionStore sessionStore;
    /**
     * The last resumed AppCompatActivity; only onTerminate sets it back to null.
     */
    public AppCompatActivity currentActivity;
    public final NetworkStore networkStore;
    /**
     * Obtained from EntryPointDependenciesHolder in onCreate and also cast to KurogoComponents, so
     * the object it holds must implement both types.
     */
    public EntryPointDependencies pluginRegistry;
    public FirebaseApp firebaseApp;
    /**
     * Shared with the notifier runnables, which read it on the main thread when they run; the list
     * itself has no locking.
     */
    public static final ArrayList<LifecycleListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper when the class loads, so posted notifiers run on the main thread
     * whichever thread posts them.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KurogoApplication() {
        new LinkedHashSet<>();
        this.cacheStore = new CacheStore(0);
        // The network store gets its own cache backend, separate from the one inside cacheStore.
        CacheBackend cacheBackend = new CacheBackend(0);
        this.networkStore = new NetworkStore(cacheBackend);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Published before any other step so that code reached from later steps, such as
        // getKurogoUrl and the preference migration, can use it.
        instance = this;
        try {
            // Updates the security provider through Google Play Services before any network setup
            // below; each kind of failure is only logged and startup continues.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            Object[] objArr = new Object[0];
            Timber.e(e, "updateSecurityProvider(): Google Play Services is out of date", objArr);
        } catch (GooglePlayServicesNotAvailableException e2) {
            Object[] objArr2 = new Object[0];
            Timber.e(e2, "updateSecurityProvider(): Google Play Services not available", objArr2);
        } catch (Throwable th) {
            Object[] objArr3 = new Object[0];
            Timber.e(th, "updateSecurityProvider(): Unknown error", objArr3);
        }

        this.pluginRegistry = EntryPointDependenciesHolder.INSTANCE.getEntryPointDependencies(this);
        // The cast fails with ClassCastException unless the dependencies object also implements
        // KurogoComponents.
        this.pluginLifecycle = ((KurogoComponents) pluginRegistry).getActivityLifecycleMonitor();

        Object[] objArr = new Object[0];
        Timber.d("Loading plugins...", objArr);

        HashMap<String, MenuPlugin> pluginsByName = PluginRegistry.pluginsByName;
        Context context = instance;
        PackageInfo packageInfo;
        try {
            // Flag 133 is GET_ACTIVITIES | GET_SERVICES | GET_META_DATA (1 + 4 + 128), so both
            // component lists come back with their metadata bundles; without GET_META_DATA every
            // metaData would be null and no plugin would be found.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 133);
        } catch (PackageManager.NameNotFoundException e3) {
            String message = e3.getMessage();
            Object[] objArr2 = new Object[0];
            Timber.e(message, objArr2);
            // With no package info, the whole plugin and sync-start scan below is skipped.
            packageInfo = null;
        }
        if (packageInfo != null) {
            // Any activity whose manifest metaData has com.welbemex.PluginName becomes a
            // MenuPlugin. If the name is missing, the activity is skipped.
            for (ActivityInfo activityInfo : packageInfo.activities) {
                MenuPlugin menuPlugin = null;
                if (activityInfo.metaData != null) {
                    String string = activityInfo.metaData.getString("com.welbemex.PluginName");
                    if (string != null) {
                        // The version is read through toString, so a numeric manifest value such
                        // as 2 becomes "2".
                        String obj = activityInfo.metaData.get("com.welbemex.PluginVersion").toString();
                        try {
                            // A class that cannot be loaded leaves menuPlugin null, so that
                            // activity is logged and skipped.
                            menuPlugin = new MenuPlugin(Class.forName(activityInfo.name), string, obj);
                            menuPlugin.extras = null;
                        } catch (ClassNotFoundException unused) {
                            Object[] objArr3 = new Object[0];
                            String str4 = "Could not initialize plugin for component: " + activityInfo.name;
                            Timber.w(str4, objArr3);
                        }
                    }
                }
                if (menuPlugin != null) {
                    String str5 = menuPlugin.name;
                    // Keyed by plugin name; a later activity with the same name replaces the
                    // earlier entry.
                    PluginRegistry.pluginsByName.put(str5, menuPlugin);
                    Object[] objArr4 = new Object[0];
                    String str6 = "Plugin mgr: Plugin activity: " + str5 + " " + menuPlugin.pluginClass.getName();
                    Timber.d(str6, objArr4);
                }
            }
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                for (ServiceInfo serviceInfo : services) {
                    ServicePlugin servicePlugin = null;
                    if (serviceInfo.metaData != null) {
                        String string = serviceInfo.metaData.getString("com.welbemex.PluginName");
                        if (string != null) {
                            String version = serviceInfo.metaData.getString("com.welbemex.PluginVersion");
                            try {
                                // asSubclass ties the loaded class to Service so that it can be
                                // bound below.
                                servicePlugin = new ServicePlugin(Class.forName(serviceInfo.name).asSubclass(Service.class), string, version);
                            } catch (ClassNotFoundException unused) {
                                Object[] objArr3 = new Object[0];
                                String str4 = "Could not initialize plugin for component: " + serviceInfo.name;
                                Timber.w(str4, objArr3);
                            }
                        }
                    }
                    if (servicePlugin != null) {
                        // An existing connection is reused; otherwise the service gets a fresh
                        // PluginServiceConnection.
                        if (servicePlugin.connection == null) {
                            servicePlugin.connection = new PluginServiceConnection();
                        }
                        // Flag 1 is BIND_AUTO_CREATE, so the service is created if it is not
                        // already running and stays bound through this connection.
                        context.bindService(new Intent(context, servicePlugin.serviceClass), servicePlugin.connection, 1);
                        Class serviceClass = servicePlugin.serviceClass;
                        String name = servicePlugin.name;
                        // Services implementing ContinuousPlugin are also tracked in
                        // continuousPlugins; every loaded service is registered in servicesByName,
                        // where a repeated name replaces the earlier entry.
                        if (ContinuousPlugin.class.isAssignableFrom(serviceClass)) {
                            PluginRegistry.continuousPlugins.add(servicePlugin);
                        }
                        PluginRegistry.servicesByName.put(name, servicePlugin);
                        Object[] objArr4 = new Object[0];
                        String str6 = "Plugin svc: " + name + " " + servicePlugin.serviceClass.getName();
                        Timber.d(str6, objArr4);
                    }
                }
            }
            // Sync start plugins are declared in the application metadata under keys containing SYNC_START_CLASS
            try {
                // Flag 128 is GET_META_DATA; these keys come from the application-level bundle,
                // not from a component's bundle.
                BaseBundle appMetaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                if (appMetaData != null) {
                    for (String key : appMetaData.keySet()) {
                        // This is a substring match, so a key such as FOO_SYNC_START_CLASS_2 also
                        // counts; keys are visited in whatever order the bundle's keySet yields.
                        if (key.contains("SYNC_START_CLASS")) {
                            String string = appMetaData.getString(key);
                            Object[] objArr3 = new Object[0];
                            Timber.Forest logger = Timber.Forest;
                            logger.d("Found entry for SyncStartPlugin: " + string, objArr3);
                            if (string != null) {
                                try {
                                    // Calls the first public constructor with no arguments and
                                    // then runs start synchronously, so a slow plugin delays
                                    // onCreate; a failure in one class is logged and the next key
                                    // is still tried.
                                    PluginLauncher syncStartPlugin = (PluginLauncher) Class.forName(string).getConstructors()[0].newInstance((Object[]) null);
                                    logger.d("Created SyncStartPlugin: " + syncStartPlugin);
                                    syncStartPlugin.start();
                                    logger.d("Starting SyncStartPlugin is complete: " + syncStartPlugin);
                                } catch (Throwable th) {
                                    Object[] objArr5 = {th};
                                    String str3 = "Error starting SyncStartPlugin " + string;
                                    Timber.e(th, str3, objArr5);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th2) {
                // Reached when reading the application info or walking its keys fails, which ends
                // the whole sync-start pass.
                Object[] objArr4 = new Object[0];
                Timber.e(th2, "Error creating SyncStartPlugin", objArr4);
            }
        }
        Object[] objArr6 = new Object[0];
        Timber.d("Finished loading plugins", objArr6);

        ApiRequestsLambda moduleLoader = new ApiRequestsLambda(this, 2);
        // Locking on GlobalContext makes the started-check and startKoin one atomic step; a second
        // start in the same process throws KoinAppAlreadyStartedException.
        synchronized (GlobalContext.INSTANCE) {
            KoinApplication koinApplication = KoinApplication.Companion.init();
            if (GlobalContext.INSTANCE.getOrNull() != null) {
                throw sneakyThrow(new KoinAppAlreadyStartedException("A Koin Application has already been started"));
            }
            GlobalContext.INSTANCE.startKoin(koinApplication);
            // Runs after startKoin and before createEagerInstances, so whatever the lambda sets up
            // on koinApplication is already there when eager instances are built.
            moduleLoader.invoke(koinApplication);
            koinApplication.getKoin().createEagerInstances();
        }

        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        // Resolved from ServiceLocator's own scope when it is a KoinScopeComponent and from Koin's
        // root scope otherwise; both paths need Koin to have started above, because
        // GlobalContext.get throws if it has not.
        Map binders = ((BinderMap) ((Object) serviceLocator instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) serviceLocator).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null)).binders;
        // Each entry maps a view-model class to the factory used for it; because this is Map.put,
        // a repeated key would keep only the last factory.
        binders.put(ActivityViewModel.class, (Function0<Object>) ActivityViewModelBinder::new);
        binders.put(MenuFooterViewModel.class, new ObjectSupplier(2));
        binders.put(ToolbarViewModel.class, new CollectionSupplier(1));
        binders.put(NavigationMenuLinkViewModel.class, new ObjectProvider(1));
        binders.put(NavigationMenuViewModel.class, new SupplierProvider(1));
        binders.put(ScreenTypeViewModel.class, new DependencySupplier(2));
        binders.put(SearchViewModel.class, new DefaultProvider(1));
        binders.put(BottomNavViewModel.class, new ValueProvider(1));
        binders.put(SectionHeaderViewModel.class, (Function0<Object>) SectionHeaderViewModelBinder::new);
        binders.put(SplashViewModel.class, new ObjectSupplier(1));
        binders.put(StateHolderViewModel.class, new DefaultSupplier(1));
        binders.put(TabbedContentViewModel.class, new PreferencesSupplier(1));
        binders.put(WebContentViewModel.class, new ServiceFactory(1));
        binders.put(WebViewViewModel.class, new PreferencesProvider(0));
        binders.put(CloseUserMenuViewModel.class, new PreferencesSupplier(2));
        binders.put(UserMenuHeadingViewModel.class, new DependencySupplier(3));
        binders.put(UserMenuLinkViewModel.class, new CollectionSupplier(2));
        binders.put(UserMenuViewModel.class, new ServiceSupplier(2));
        binders.put(PluginMenuProvider.class, new DefaultSupplier(2));
        binders.put(ConnectivityMessageViewModel.class, new ServiceSupplier(1));
        // The in-page browser controls (back, forward, refresh, open outside) of a web page.
        binders.put(InternalBrowserControlViewModel.class, new IntentProvider(0));
        // The modal content dialog's content state, which shows in its screen's content slot.
        binders.put(app.ui.ContentStateViewModel.class, (Function0<Object>) app.binding.ContentStateViewModelBinder::new);

        DataAccessAuditor dataAccessAuditor = new DataAccessAuditor(this);
        Context auditContext = dataAccessAuditor.appContext;
        // App-op auditing is set up only on API 30 and later, where setOnOpNotedCallback exists;
        // the callback is created lazily through callback.getValue and runs on the main executor.
        if (Build.VERSION.SDK_INT >= 30) {
            DataAccessAuditor.logAccess("starting DataAccessAuditing");
            AppOpsManager appOpsManager = auditContext.getSystemService(AppOpsManager.class);
            if (appOpsManager != null) {
                appOpsManager.setOnOpNotedCallback(auditContext.getMainExecutor(), (AppOpsManager.OnOpNotedCallback) dataAccessAuditor.callback.getValue());
            }
        }

        synchronized (WebViewCookieJar.LOCK) {
            // Drops the session cookies left in the WebView cookie store on every process start,
            // holding the shared cookie-jar lock.
            WebViewCookieJar.getCookieManager().removeSessionCookie();
        }

        BaseBundle baseBundle;
        try {
            // With no metadata, the URL fields keep their current values and all three Parse
            // values are null, which selects the no-op log tree below.
            baseBundle = getPackageManager().getApplicationInfo(getPackageName(), 128).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            baseBundle = null;
        }
        String parseApplicationId;
        String parseClientKey;
        String parseServerUrl;
        if (baseBundle != null) {
            kurogoUrl = baseBundle.getString("KurogoURL");
            gcmSenderId = baseBundle.getString("GCMSenderId");
            baseBundle.getString("NativeAppSlug");
            appVersionName = baseBundle.getString("AppVersionName");
            telcharBuildIdentifier = baseBundle.getString("TelcharBuildIdentifier");
            parseApplicationId = baseBundle.getString("ParseApplicationId");
            parseClientKey = baseBundle.getString("ParseClientKey");
            parseServerUrl = baseBundle.getString("ParseServerUrl");
        } else {
            parseApplicationId = null;
            parseClientKey = null;
            parseServerUrl = null;
        }
        sessionStore = pluginRegistry.getSessionStore();
        // installation_id is generated only when it is absent, so it persists; session_id follows
        // the same rule, so this code does not renew it on a restart.
        if (((SharedPreferences) sessionStore.preferences.getValue()).getString("installation_id", null) == null) {
            SharedPreferences.Editor editor = ((SharedPreferences) sessionStore.preferences.getValue()).edit();
            editor.putString("installation_id", UUID.randomUUID().toString());
            // apply writes to disk asynchronously, but the new value is visible to later reads
            // right away.
            editor.apply();
        }
        if (((SharedPreferences) sessionStore.preferences.getValue()).getString("session_id", null) == null) {
            SharedPreferences.Editor editor = ((SharedPreferences) sessionStore.preferences.getValue()).edit();
            editor.putString("session_id", UUID.randomUUID().toString());
            editor.apply();
        }

        LogTreeState logTreeState;
        // Creates the shared LogTreeState once while holding the holder's lock; later callers get
        // the same object.
        synchronized (LogTreeHolder.LOCK) {
            logTreeState = LogTreeHolder.instance;
            if (logTreeState == null) {
                logTreeState = new LogTreeState();
                LogTreeHolder.instance = logTreeState;
            }
        }

        // Parse logging needs a non-blank application id, a non-blank server URL and a non-null
        // client key; an empty client key "" still passes, while a server URL of "  " falls back
        // to NoopLogTree.
        if (!(parseApplicationId == null || parseApplicationId.trim().isEmpty() || parseClientKey == null || parseServerUrl == null || parseServerUrl.trim().isEmpty())) {
            Parse.initialize(new Parse.Configuration.Builder(this).applicationId(parseApplicationId).clientKey(parseClientKey).server(parseServerUrl).build());
            Timber.plant(new ParseLogTree(this, new AppServiceProvider(this, 0), logTreeState));
        } else {
            Timber.plant(new NoopLogTree());
        }
        // The lifecycle monitor is registered before plugin initialization and authentication
        // setup, and this class's own callbacks are registered only after them.
        registerActivityLifecycleCallbacks(pluginLifecycle);
        this.pluginRegistry.initialize();
        M.n_2.a = new ErrorLogger();
        ExternalLoginSupport.urlProvider = new ModuleProvider(0);
        ExternalLoginSupport.intentProvider = new ObjectProvider(0);
        ExternalLoginSupport.resultCallback = new SupplierProvider(0);
        // Runs after the ExternalLoginSupport hooks above have been assigned.
        this.pluginRegistry.setupAuthentication();
        registerActivityLifecycleCallbacks(this);
        try {
            // Turns off remote debugging of WebView contents; a RuntimeException from this call is
            // printed and ignored.
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (userAgent == null) {
            // The user agent is read only while the static field is still null, so a WebView is
            // built for it once per process.
            userAgent = new WebView(this).getSettings().getUserAgentString();
        }
        Object[] objArr4 = new Object[0];
        Timber.Forest logger5 = Timber.Forest;
        logger5.d("Checking if legacy preference migrations need to run.", objArr4);
        String prefix = AppConfig.getPrefix();
        boolean z = false;
        // Mode 0 is MODE_PRIVATE; the migration flag lives in "<prefix>.GlobalPrefs", a separate
        // file from "<prefix>.AppPrefs", which it migrates from.
        SharedPreferences sharedPreferences = instance.getSharedPreferences(prefix + ".GlobalPrefs", 0);
        if (sharedPreferences != null) {
            z = sharedPreferences.getBoolean("RanLegacyPreferenceMigrations", false);
            logger5.d("Load from persistent global storage: | Key: RanLegacyPreferenceMigrations | Value: " + z);
        }
        // Runs once per install: an old LastRootServer, if present, becomes the root server, and
        // the flag is then stored as true even when there was nothing to migrate.
        if (!z) {
            logger5.d("Legacy preference migrations have not run yet, running now.");
            SharedPreferences sharedPreferences2 = instance.getSharedPreferences(AppConfig.getPrefix() + ".AppPrefs", 0);
            if (sharedPreferences2 != null && sharedPreferences2.contains("LastRootServer")) {
                logger5.d("Migrating 'LastRootServer' (" + sharedPreferences2.getString("LastRootServer", (String) null) + ") to new app preferences.");
                AppConfig.setRootServer(sharedPreferences2.getString("LastRootServer", (String) null));
            }
            SharedPreferences sharedPreferences3 = instance.getSharedPreferences(AppConfig.getPrefix() + ".GlobalPrefs", 0);
            if (sharedPreferences3 != null) {
                SharedPreferences.Editor edit = sharedPreferences3.edit();
                edit.putBoolean("RanLegacyPreferenceMigrations", true);
                edit.apply();
                logger5.d("Saved to persistent global storage: | Key: RanLegacyPreferenceMigrations | Value: true");
            }
        }
        try {
            // A stored root server takes precedence over the manifest URL; the new SiteManager is
            // not kept, so only what its constructor does matters, and a malformed URL is printed
            // while startup continues.
            if (AppConfig.getRootServer() != null) {
                new SiteManager(AppConfig.getRootServer());
            } else {
                new SiteManager(getKurogoUrl());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // initializeApp returns null when no default Firebase options are found; that case is only
        // logged and firebaseApp stays null.
        if ((firebaseApp = FirebaseApp.initializeApp(this)) == null) {
            Object[] objArr7 = new Object[0];
            Timber.d("Could not initialize FirebaseApp.", objArr7);
        }

        try {
            Picasso picasso = new ImageLoaderFactory().build();
            // setSingletonInstance throws if a singleton is already set; that exception is logged
            // and the existing instance stays.
            Picasso.setSingletonInstance(picasso);
        } catch (Exception e4) {
            Object[] objArr8 = new Object[0];
            String str7 = "Exception calling Picasso.setSingletonInstance: " + e4.toString();
            Timber.d(str7, objArr8);
        }
        pluginRegistry.hideLoading();
        pluginRegistry.startDeviceMetadata();
        Object[] objArr9 = new Object[0];
        Timber.d("end app create, site object set", objArr9);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this stop and the
        // clearing of currentActivity do not run on devices.
        Refresher.stop(this, null);
        currentActivity = null;
    }

    public static boolean isNetworkAvailable(KurogoApplication app) {
        // "connectivity" is Context.CONNECTIVITY_SERVICE; the method returns true only when an
        // active network exists and reports itself connected, and a missing manager or no active
        // network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            if (appCompatActivity != null) {
                // A resumed activity that is not an AppCompatActivity leaves the previous
                // currentActivity in place and is only logged.
                currentActivity = appCompatActivity;
            }
        } else {
            Object[] objArr = new Object[0];
            String str = "Failed to set current activity, current activity is not an instance of AppCompatActivity.";
            Timber.d(str, objArr);
        }
        // Posting instead of calling defers the listeners to a later turn of the main loop; the
        // notifier reads the list again when it runs.
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityResumedNotifier());
        }
    }

    public static String getKurogoUrl() {
        // When the cached value is null or empty, each call reads KurogoURL from the metadata
        // again, without trimming or caching it, and may return null; otherwise the cached value
        // comes back trimmed, so " abc " gives "abc".
        if (TextUtils.isEmpty(kurogoUrl)) {
            Context context = instance;
            Bundle bundle = null;
            try {
                // Needs instance, which onCreate sets; a failed lookup is swallowed and the method
                // returns null.
                bundle = instance.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            String str = null;
            if (bundle != null) {
                str = bundle.getString("KurogoURL");
            }
            return str;
        }
        return kurogoUrl.trim();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Listeners get neither the activity nor the bundle, only the fact that a creation
        // happened; nothing is posted while the list is empty.
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityCreatedNotifier());
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityDestroyedNotifier());
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityPausedNotifier());
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (listeners.size() > 0) {
            mainHandler.post(new SaveInstanceStateNotifier());
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityStartedNotifier());
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (listeners.size() > 0) {
            mainHandler.post(new ActivityStoppedNotifier());
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }

    /**
     * Each method is invoked on the main thread by the notifier for the matching event, with no
     * activity or bundle passed along.
     */
    public interface LifecycleListener {
        void onActivityCreated2();

        void onActivityDestroyed2();

        void onActivityPaused2();

        void onActivityResumed2();

        void onActivitySaveInstanceState2();

        void onActivityStarted2();

        void onActivityStopped2();
    }
}

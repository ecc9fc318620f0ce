package app.auth2;

import android.content.Context;
import android.content.SharedPreferences;

import renvitro.ExternalLoginSupport;
import welbemex.kurogo.application.KurogoApplication;

/**
 * The app's configuration: its identity, the server it talks to and the preference files that
 * hold global, per-app and per-site state.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** The site's base URL, set when the site manager switches site. */
    public static volatile String baseUrl;
    /** JSON object whose keys are the ids of the sites seen so far. */
    public static String siteIdsList;
    public static Object cachedHello;
    public static Object cachedSiteConfig;
    public static Object cachedMenus;
    public static Object cachedSites;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return KurogoApplication.instance;
    }

    /** Prefix of the preference files: the application id. */
    public static String getPrefix() {
        return context().getPackageName();
    }

    public static String getAppIdentifier() {
        return context().getPackageName();
    }

    public static String applicationId() {
        return getAppIdentifier();
    }

    /** The app's own URL scheme: its identifier without underscores. */
    public String appScheme() {
        return getAppIdentifier().replace("_", "");
    }

    public static SharedPreferences getGlobalPreferences() {
        return context().getSharedPreferences(getPrefix() + ".GlobalPrefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(getPrefix() + ".AppPreferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getAppPreferences() {
        return getPreferences();
    }

    /** The preference file of earlier versions, read by the one-time migration. */
    public static SharedPreferences getLegacyPreferences() {
        return context().getSharedPreferences(getPrefix() + ".AppPrefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSitePreferences(String siteId) {
        return context().getSharedPreferences(getPrefix() + ".SitePrefs." + siteId, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static String getRootServer() {
        return getString("RootServer");
    }

    public static void setRootServer(String rootServer) {
        getPreferences().edit().putString("RootServer", rootServer).apply();
    }

    /** The server speaks the API with state hashes. */
    public static boolean isModernApi() {
        return true;
    }

    public static String getUserAgent() {
        return KurogoApplication.userAgent + " " + getAppIdentifier();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Links resolve against the new site from now on. */
    public static void applyBaseUrl(String url) {
        ExternalLoginSupport.init(context(), url);
    }
}

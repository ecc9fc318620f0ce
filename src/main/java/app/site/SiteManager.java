/*
 * Tracks which site the app is pointed at and caches that site's metadata in static fields: base
 * URL, site ID, server state hashes, menus and theme. setBaseUrl must run first, because it
 * derives the siteId that every getPreference, savePreference and removePreference call uses to
 * pick the per-site SharedPreferences. The hash setters record new server hashes, and on a change
 * they drop the persisted copy of the matching data. getTheme, getNavigationMenu and getUserMenu
 * later restore that data lazily from storage. Each stored entry is a JSON object with a single
 * field, whose name is the hash the data belongs to and whose value is the data itself.
 */
package app.site;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import menu.Menu;
import menu.MenuFactory;

import timber.log.Timber;

import util.Refresher;

import app.ui.UriUtils;

import app.auth2.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import welbemex.kurogo.application.KurogoApplication;

import org.json.JSONObject;

/**
 * Holds the current state and cached metadata of the active site.
 * State is kept in static fields and persisted per site ID in shared preferences.
 */
public final class SiteManager {

    /**
     * Callback contract for parties that want new navigation or user menus; instances are held in
     * menuListeners.
     */
    public interface MenuUpdateListener {
        void navigationMenuUpdate(Menu menu);
        void userMenuUpdate(Menu menu);
    }

    /**
     * Shared and unsynchronized; setBaseUrl empties it when it is given a null or empty URL.
     */
    public static final ArrayList<MenuUpdateListener> menuListeners = new ArrayList<>();

    public static volatile String baseUrl;                  // The base URL of the site
    public static volatile String homeUrl;                   // The home URL for this site

    /**
     * Only reset to null here, together with the rest of the site state, when the base URL is
     * cleared.
     */
    public static volatile String siteName;


    /**
     * Site title
     */
    public static volatile String title = "";

    /**
     * Auth failure URL, persisted with the site info
     */
    public static volatile String authFailedUrl = "";

    /*
        State hashes reported by the server. A change in a hash
        invalidates the related cached data.
    */

    public static volatile String deployHash = null;

    public static volatile String stateHash = null;                 // The last state hash sent by the server
    /**
     * Hashes of the last menu and site-config data seen, kept per site; setBaseUrl resets all of
     * them to null when the site changes.
     */
    public static volatile String navigationMenuHash = null;
    public static volatile String userMenuHash = null;
    public static volatile String siteConfigHash = null;
    /**
     * Kept as the server's original string, not a number; see setUnreadMessageCount for how it is
     * validated.
     */
    public static volatile String unreadMessageCount = null;

    public static volatile String siteId;                   // a key uniquely identify the site within the app for persistence

    public static volatile MenuFactory navigationMenu;            // The cached copy of the navigation menu for this site
    public static volatile MenuFactory userMenu;                  // The cached copy of the User menu for this site

    public static volatile SiteTheme theme;                // The cached copy of theme configuration data for this site
    /**
     * Created during class initialization, while theme is still null, so the flow starts at null;
     * setTheme keeps it in step with the theme field.
     */
    public static volatile MutableStateFlow themeLiveData = StateFlowKt.MutableStateFlow(theme);

    /**
     * The instance holds no state of its own: construction only switches the static site state to
     * uri and then reloads the saved title and home URL for that site.
     */
    public SiteManager(String uri) throws MalformedURLException {
        if (uri == null) {
            // A null uri leaves every static field as it was.
            return;
        }
        // This runs before reading the preferences so that siteId already names the new site; if
        // it runs later, SiteInfo would be read from the previous site's store.
        setBaseUrl(uri);

        Timber.d("site constructor running " + uri);
        // Present only after saveSiteInfo has run for this siteId.
        String siteInfo = getPreference("SiteInfo");
        if (siteInfo != null) {
            try {
                JSONObject data = new JSONObject(siteInfo);
                // getString throws when "title" is missing. That skips the homeURL step too,
                // leaving homeUrl as it was.
                title = data.getString("title");
                if (data.has("homeURL")) {
                    homeUrl = data.getString("homeURL");
                } else {
                    Timber.w("no home url in saved JSON");
                    // Falls back to the application-wide URL when older saved data lacks a home
                    // URL.
                    homeUrl = KurogoApplication.getKurogoUrl();
                }
            } catch (Exception e) {
                Timber.w("Error parsing saved site: " + e.toString());
            }
        }
    }

    /**
     * Returns the cached menu. It reloads from storage only on the modern API, and only when
     * either the hash or the menu is missing. On a legacy site it returns whatever is already
     * held, possibly null.
     */
    public static Menu getNavigationMenu() {
        if (AppConfig.isModernApi() && (navigationMenuHash == null || navigationMenu == null)) {
            String menuData = SiteManager.getPreference("NavigationMenu");
            if (menuData != null) {
                try {
                    JsonFactory jsonFactory = new JsonFactory();
                    jsonFactory.setCodec(new ObjectMapper(jsonFactory));
                    JsonParser jsonParser = jsonFactory.createParser(menuData);
                    JsonNode rootNode = jsonParser.readValueAsTree();
                    if (rootNode != null && !rootNode.isNull()) {
                        // Only the first field is read. An empty object makes next() throw
                        // NoSuchElementException, which the catch below logs, leaving the menu
                        // unchanged.
                        String hash = rootNode.fieldNames().next();
                        if (hash != null) {
                            JsonNode themeNode = rootNode.get(hash);
                            if (themeNode != null && !themeNode.isNull()) {
                                MenuFactory m = MenuFactory.fromJson(themeNode);
                                // The stored hash replaces the in-memory hash, so after a reload
                                // the two always describe the same data.
                                navigationMenuHash = hash;
                                navigationMenu = m;
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Error loading navigation menu data from persistent storage: " + e.toString() + " | " + Arrays.toString(e.getStackTrace()));
                }
            }
        }
        return navigationMenu;
    }

    /**
     * Reads a string from the current site's preferences and returns null when the key is absent
     * or no preferences object exists for siteId.
     */
    public static String getPreference(String key) {
        SharedPreferences prefs = AppConfig.getSitePreferences(SiteManager.siteId);
        if (prefs != null) {
            return prefs.getString(key, null);
        }
        return null;
    }

    /**
     * Restores the theme only while none is held in memory. Once it is set, this simply returns
     * the cached instance. The modern API keys the stored theme by siteConfigHash under
     * "SiteTheme"; the legacy API keys it by stateHash under "LegacySiteTheme".
     */
    public static SiteTheme getTheme() {
        if (theme == null) {
            String themeData;
            if (AppConfig.isModernApi()) {
                themeData = SiteManager.getPreference("SiteTheme");
                if (themeData != null) {
                    try {
                        // Starts from the resource defaults so that fields missing from the stored
                        // JSON keep their default values.
                        SiteTheme fromStore = new SiteTheme();
                        JsonFactory jsonFactory = new JsonFactory();
                        jsonFactory.setCodec(new ObjectMapper(jsonFactory));
                        JsonParser jsonParser = jsonFactory.createParser(themeData);
                        JsonNode rootNode = jsonParser.readValueAsTree();
                        if (rootNode != null && !rootNode.isNull()) {
                            String hash = rootNode.fieldNames().next();
                            // A stored entry is accepted when no current hash is known yet.
                            // Example: stored {"h1": {...}} with siteConfigHash "h2" deletes the
                            // entry, leaves theme null and returns null.
                            if (hash == null || (SiteManager.siteConfigHash != null && !SiteManager.siteConfigHash.equals(hash))) {
                                Timber.d("Theme site config API hash did not match current site config API hash, theme not restored");
                                SiteManager.removePreference("SiteTheme");
                            } else {
                                JsonNode themeNode = rootNode.get(hash);
                                if (themeNode != null && !themeNode.isNull()) {
                                    fromStore.loadFromJson(themeNode);
                                    // Publishes to themeLiveData before saving, so collectors see
                                    // the restored theme even if the save below fails.
                                    setTheme(fromStore);
                                    // And then also save it to persistent storage
                                    saveTheme(themeNode);
                                    // Notify listeners
                                    if (SiteTheme.themeListeners.size() > 0) {
                                        // Posted rather than run directly, so the listeners are
                                        // called later on the main thread.
                                        SiteTheme.mainHandler.post(new ThemeUpdateNotifier());
                                    }
                                    Timber.d("Successfully restored theme from persistent storage");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Timber.e("Error loading theme data from persistent storage: " + e.toString() + " | " + Arrays.toString(e.getStackTrace()));
                    }
                }
            } else {
                themeData = SiteManager.getPreference("LegacySiteTheme");
                if (themeData != null) {
                    try {
                        SiteTheme fromStore = new SiteTheme();
                        JsonFactory jsonFactory = new JsonFactory();
                        jsonFactory.setCodec(new ObjectMapper(jsonFactory));
                        JsonParser jsonParser = jsonFactory.createParser(themeData);
                        JsonNode rootNode = jsonParser.readValueAsTree();
                        if (rootNode != null && !rootNode.isNull()) {
                            String hash = rootNode.fieldNames().next();
                            // Same rule as the modern branch, but compared against stateHash.
                            if (hash == null || (SiteManager.stateHash != null && !SiteManager.stateHash.equals(hash))) {
                                Timber.d("Theme statehash did not match current statehash, theme not restored");
                                SiteManager.removePreference("LegacySiteTheme");
                            } else {
                                JsonNode themeNode = rootNode.get(hash);
                                if (themeNode != null && !themeNode.isNull()) {
                                    fromStore.loadFromJson(themeNode);
                                    setTheme(fromStore);
                                    // And then also save it to persistent storage
                                    saveTheme(themeNode);
                                    // Notify listeners
                                    if (SiteTheme.themeListeners.size() > 0) {
                                        SiteTheme.mainHandler.post(new ThemeUpdateNotifier());
                                    }
                                    Timber.d("Successfully restored theme from persistent storage");
                                }
                            }
                        }
                    } catch (Exception e) {
                        Timber.e("Error loading theme data from persistent storage: " + e.toString() + " | " + Arrays.toString(e.getStackTrace()));
                    }
                }
            }
        }
        return theme;
    }

    /**
     * Same lazy restore as getNavigationMenu, using the "UserMenu" key and userMenuHash.
     */
    public static Menu getUserMenu() {
        if (AppConfig.isModernApi() && (userMenuHash == null || userMenu == null)) {
            String menuData = SiteManager.getPreference("UserMenu");
            if (menuData != null) {
                try {
                    JsonFactory jsonFactory = new JsonFactory();
                    jsonFactory.setCodec(new ObjectMapper(jsonFactory));
                    JsonParser jsonParser = jsonFactory.createParser(menuData);
                    JsonNode rootNode = jsonParser.readValueAsTree();
                    if (rootNode != null && !rootNode.isNull()) {
                        String hash = rootNode.fieldNames().next();
                        if (hash != null) {
                            JsonNode themeNode = rootNode.get(hash);
                            if (themeNode != null && !themeNode.isNull()) {
                                MenuFactory m = MenuFactory.fromJson(themeNode);
                                userMenuHash = hash;
                                userMenu = m;
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Error loading user menu data from persistent storage: " + e.toString() + " | " + Arrays.toString(e.getStackTrace()));
                }
            }
        }
        return userMenu;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getPreference right after sees the removal.
     */
    public static void removePreference(String key) {
        SharedPreferences prefs = AppConfig.getSitePreferences(SiteManager.siteId);
        if (prefs != null) {
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.remove(key);
            prefEditor.apply();
            Timber.d("Removed preference '" + key + "' from persistent storage for site ID: " + SiteManager.siteId);
        }
    }

    /**
     * Snapshots the static site fields into the "SiteInfo" entry that the constructor reads back;
     * any JSON error is only logged.
     */
    public static void saveSiteInfo() {
        // save the info for the site so we can load it later
        try {
            JSONObject data = new JSONObject();
            data.put("baseURL", SiteManager.baseUrl);

            data.put("title", title);
            data.put("homeURL", SiteManager.homeUrl);
            // With org.json, putting a null value removes the key, so the saved object has no
            // "authority" entry.
            data.put("authority", null);
            data.put("authfailedURL", authFailedUrl);
            // Left out when unknown, so a null deployHash is not saved.
            if (deployHash != null) {
                data.put("deployHash", deployHash);
            }
            SiteManager.savePreference("SiteInfo", data.toString());
        } catch (Exception e) {
            Timber.w("Error saving site info: " + e.getMessage());
        }
    }

    /**
     * Stores themeNode as {hash: theme}, using the hash the next getTheme will compare against. If
     * no hash can be found, nothing is written. themeNode must not be Java null, because isNull()
     * is called on it before the try.
     */
    public static void saveTheme(JsonNode themeNode) {
        if (themeNode.isNull()) {
            return;
        }
        try {
            JsonFactory jsonFactory = new JsonFactory();
            ObjectMapper objectMapper = new ObjectMapper(jsonFactory);
            ObjectNode rootNode = objectMapper.createObjectNode();
            if (AppConfig.isModernApi()) {
                if (SiteManager.siteConfigHash == null) {
                    // Falls back to the last hash persisted by setSiteConfigHash and adopts it
                    // into the static field as a side effect.
                    String siteConfigHash = SiteManager.getPreference("LastKnownSiteConfigAPIHash");
                    if (siteConfigHash != null) {
                        SiteManager.siteConfigHash = siteConfigHash;
                    }
                }
                if (SiteManager.siteConfigHash != null) {
                    if (SiteManager.siteConfigHash == null) {
                        String siteConfigHash = SiteManager.getPreference("LastKnownSiteConfigAPIHash");
                        if (siteConfigHash != null) {
                            SiteManager.siteConfigHash = siteConfigHash;
                        }
                    }
                    // ObjectNode.set replaces rootNode's content under this one key, giving the
                    // single-field layout the loaders expect.
                    rootNode.set(SiteManager.siteConfigHash, themeNode);
                    SiteManager.savePreference("SiteTheme", rootNode.toString());
                }
            } else {
                if (AppConfig.isModernApi() && SiteManager.stateHash == null) {
                    String stateHash = SiteManager.getPreference("LastKnownStateHash");
                    if (stateHash != null) {
                        SiteManager.stateHash = stateHash;
                    }
                }
                // The legacy entry is written only while stateHash is non-null.
                if (SiteManager.stateHash != null) {
                    if (AppConfig.isModernApi() && SiteManager.stateHash == null) {
                        String stateHash = SiteManager.getPreference("LastKnownStateHash");
                        if (stateHash != null) {
                            SiteManager.stateHash = stateHash;
                        }
                    }
                    rootNode.set(SiteManager.stateHash, themeNode);
                    SiteManager.savePreference("LegacySiteTheme", rootNode.toString());
                }
            }
        } catch (Exception e) {
            Timber.e("Error saving theme data: " + e.toString());
        }
    }

    /**
     * Switches the static state to a new site URL. A null or empty uri first resets every field
     * and listener, and then fails URL validation below, so the caller gets the exception with the
     * state already cleared.
     */
    public static void setBaseUrl(String uri) throws MalformedURLException {
        Timber.d("Set mBaseURL to: " + ((uri == null) ? "" : uri));
        if (TextUtils.isEmpty(uri)) {
            siteId = null;
            baseUrl = null;
            homeUrl = null;
            deployHash = null;
            stateHash = null;
            siteConfigHash = null;
            userMenuHash = null;
            navigationMenuHash = null;
            unreadMessageCount = null;

            title = null;
            navigationMenu = null;

            theme = null;
            userMenu = null;

            authFailedUrl = "";
            siteName = null;

            SiteManager.menuListeners.clear();

            Timber.e("Empty base URL cleared site state");
        }

        // Throws MalformedURLException for an invalid or missing URL
        new URL(uri);

        if (uri != null) {
            uri = uri.replaceFirst("[/]+$", "");     // chomp off trailing slashes
            // Setting the same site again returns here, keeping its hashes, menus and theme.
            if (uri.equals(SiteManager.baseUrl)) {
                // no change so no further processing
                return;
            }
            if (!TextUtils.isEmpty(uri)) {
                AppConfig.baseUrl = uri;
                AppConfig.applyBaseUrl(uri);
            }

            SiteManager.baseUrl = uri;
            Uri u = Uri.parse(uri);

            StringBuilder siteID = new StringBuilder();
            // The value comes from UriUtils.hostWithPort, with each ':' replaced by '-' so the ID
            // can be used as a key.
            siteID.append(UriUtils.hostWithPort(u).replace(':', '-'));

            String path = u.getPath();
            if (path != null && !TextUtils.isEmpty(path)) {
                siteID.append("_");
                siteID.append(path.replaceFirst("[/]+$", "").replace("/", "-"));
            }
            // siteId is assigned before the hashes are cleared, so any preference access after
            // this point already targets the new site's store.
            SiteManager.siteId = siteID.toString();
            rememberSiteId(SiteManager.siteId);

            Timber.d("Site ID has changed to: " + SiteManager.siteId);

            // A new base URL means a different site, so the cached site state is cleared
            Timber.d("Clearing site state hashes and data");
            // homeUrl and title are not reset here; the constructor reloads them from SiteInfo
            // afterwards.
            SiteManager.stateHash = null;
            SiteManager.deployHash = null;
            SiteManager.siteConfigHash = null;
            SiteManager.userMenuHash = null;
            SiteManager.navigationMenuHash = null;
            SiteManager.unreadMessageCount = null;

            SiteManager.theme = null;
            SiteManager.userMenu = null;
            SiteManager.navigationMenu = null;
        }
    }

    /**
     * Adds the site id to the app's list of known sites ("SiteIdsList", a JSON object keyed by site
     * id), so a full reset finds and clears every site's preferences.
     */
    private static void rememberSiteId(String id) {
        SharedPreferences prefs = AppConfig.getPreferences();
        try {
            String stored = prefs.getString("SiteIdsList", null);
            // A stored list that is not valid JSON throws here, is logged, and leaves the list
            // unchanged.
            JSONObject sites = stored != null ? new JSONObject(stored) : new JSONObject();
            if (!sites.has(id)) {
                sites.put(id, true);
                prefs.edit().putString("SiteIdsList", sites.toString()).apply();
            }
            // Refreshed on every call, including when the ID was already listed, so AppConfig
            // reflects what is stored.
            AppConfig.siteIdsList = sites.toString();
        } catch (Exception e) {
            Timber.w("Error saving the site id list: " + e.toString());
        }
    }

    /**
     * Any difference counts as a change, including the first value and a null argument. A null
     * argument while deployHash is null still passes the test, because deployHash == null holds.
     */
    public static void setDeployHash(String statehash) {
        if (deployHash == null || (deployHash != null && !deployHash.equals(statehash))) {
            Timber.d("Deploy hash has changed from " + deployHash + " to " + statehash);
            deployHash = statehash;
            if (AppConfig.isModernApi()) {
                savePreference("LastKnownDeployHash", deployHash);
            }
            // Runs on every accepted change, and on the legacy API as well, even though only the
            // modern API persists the hash.
            Refresher.refresh(KurogoApplication.instance, null);
        }
    }

    /**
     * The in-memory navigationMenu is kept. Only its persisted copy is deleted, so the next app
     * start cannot restore data tied to the old hash.
     */
    public static void setNavigationMenuHash(String menuStatehash) {
        if (AppConfig.isModernApi() && (navigationMenuHash == null || (!navigationMenuHash.equals(menuStatehash)))) {
            Timber.d("Navigation Menu API Hash has changed from '" + navigationMenuHash + "' to '" + menuStatehash + "'");
            navigationMenuHash = menuStatehash;
            if (SiteManager.navigationMenu != null) {
                removePreference("NavigationMenu");
            }
        }
    }

    public static void setSiteConfigHash(String siteConfigStatehash) {
        // A null argument is ignored entirely; only a non-null hash that differs from the current
        // one gets through.
        if (AppConfig.isModernApi() && (siteConfigStatehash != null && (SiteManager.siteConfigHash == null || (SiteManager.siteConfigHash != null && !siteConfigStatehash.equals(SiteManager.siteConfigHash))))) {
            Timber.d("Site Config API State Hash has changed from '" + SiteManager.siteConfigHash + "' to '" + siteConfigStatehash + "'");
            SiteManager.siteConfigHash = siteConfigStatehash;
            // Persisted so that saveTheme can key the theme correctly even before the server
            // reports the hash again.
            savePreference("LastKnownSiteConfigAPIHash", siteConfigHash);
            if (SiteManager.theme != null) {
                // If we have theme data cached and the site config API hash has changed, remove the cached theme data
                removePreference("SiteTheme");
            }
        }
    }

    /**
     * Writes into the current siteId's preferences. If no preferences object exists for that ID,
     * nothing is written and no error is raised.
     */
    public static void savePreference(String key, String value) {
        SharedPreferences prefs = AppConfig.getSitePreferences(SiteManager.siteId);
        if (prefs != null) {
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString(key, value);
            prefEditor.apply();
            Timber.d("Saved to persistent storage for site ID: " + SiteManager.siteId + " | Key: " + key + " | Value: " + value);
        }
    }

    /**
     * Any change is accepted, including null. The modern API also persists the value as
     * LastKnownStateHash; the legacy API keeps it in memory only.
     */
    public static void setStateHash(String statehash) {

        if (stateHash != null && stateHash.equals(statehash))
        {
            // State hash has not changed so no need to do anything
            return;
        }

        if (AppConfig.isModernApi()) {
            Timber.d("State hash has changed from " + stateHash + " to " + statehash);
            stateHash = statehash;

            savePreference("LastKnownStateHash", stateHash);
        } else {
            Timber.d("Legacy State hash has changed from " + stateHash + " to " + statehash);
            stateHash = statehash;
        }
    }

    /**
     * The value is updated before emitting, so a collector reading the field sees the same theme
     * it received. StateFlow drops a value equal to the current one, and SiteTheme shows no equals
     * override, so only a different instance is emitted.
     */
    public static void setTheme(SiteTheme updatedTheme) {
        if (AppConfig.isModernApi()) {
            Timber.d("Set theme data in KurogoSite");
        } else {
            Timber.d("Set legacy theme data in KurogoSite");
        }

        theme = updatedTheme;
        SiteManager.themeLiveData.setValue(theme);
    }

    /**
     * Parsing only validates: the original string is what gets stored, and the parsed number is
     * discarded.
     */
    public static void setUnreadMessageCount(String unreadMessageCount) {
        // -1 marks "not a valid count", so unparsable text and negative numbers both leave the
        // stored count alone.
        int newCount = -1;
        if (AppConfig.isModernApi() && unreadMessageCount != null && !unreadMessageCount.isEmpty()) {
            try {
                newCount = Integer.parseInt(unreadMessageCount);
            } catch (Exception e) {
                Timber.d("Exception in setUnreadMessageCount: " + e.toString());
            }
            if (newCount >= 0) {
                // Compared as strings, so "03" after "3" counts as a change.
                if (!unreadMessageCount.equals(SiteManager.unreadMessageCount)) {
                    Timber.d("Unread message count change (" + SiteManager.unreadMessageCount + " to " + unreadMessageCount + ") triggering User Menu update");
                    SiteManager.unreadMessageCount = unreadMessageCount;
                    savePreference("LastKnownUnreadMessageCount", unreadMessageCount);
                }
            }
        }
    }

    /**
     * Mirrors setNavigationMenuHash for the user menu and its "UserMenu" entry.
     */
    public static void setUserMenuHash(String menuStatehash) {
        if (AppConfig.isModernApi() && (userMenuHash == null || (!userMenuHash.equals(menuStatehash)))) {
            Timber.d("User Menu API Hash has changed from '" + userMenuHash + "' to '" + menuStatehash + "'");
            userMenuHash = menuStatehash;
            if (SiteManager.userMenu != null) {
                removePreference("UserMenu");
            }
        }
    }

    /**
     * Reports the shared static baseUrl, so every instance prints the same URL apart from the
     * identity suffix.
     */
    @Override
    public final String toString() {
        String n;
        if (SiteManager.baseUrl != null) {
            n = SiteManager.baseUrl;
        } else {
            n = "NO BASE URL";
        }
        return n + " (" + super.toString() + ")";
    }
}

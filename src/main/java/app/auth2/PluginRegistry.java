/*
 * Static registry that matches content URLs to plugins. buildPluginUrl picks a plugin name: the
 * plugin name for native_plugin, or the decoded url for web and external. resolvePlugin looks that
 * name up in pluginsByName, checks the requested version, and fills the plugin's extras from the
 * URL parameters. findPlugin does a plain name-and-version lookup. servicesByName and
 * continuousPlugins refer to the same objects as pluginsByUrl and pluginUrls.
 */
package app.auth2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import renvitro.ContentUrl;
import renvitro.QueryParameters;

import app.ui.VersionUtils;

import links.PluginUrl;

import plugin.MenuPlugin;
import plugin.PluginDescriptor;
import plugin.ServicePlugin;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class PluginRegistry {
    public static final HashMap<String, MenuPlugin> pluginsByName;
    public static final HashMap<String, ServicePlugin> pluginsByUrl;
    public static final HashSet<ServicePlugin> pluginUrls;

    static {
        // Static initializers run in textual order, so these are created before the alias fields
        // below read them, and the aliases never hold null.
        pluginsByName = new HashMap<>();
        pluginsByUrl = new HashMap<>();
        pluginUrls = new HashSet<>();
    }

    /** The service plugins by name: the plugin scan fills this map, also read as pluginsByUrl. */
    public static final HashMap<String, ServicePlugin> servicesByName = pluginsByUrl;
    /** The service plugins that implement ContinuousPlugin: the same set as pluginUrls. */
    public static final HashSet<ServicePlugin> continuousPlugins = pluginUrls;

    /**
     * Returns the registered plugin only when VersionUtils.compare(currentVersion, plugin.version)
     * is not negative. An unknown name or a failed check gives null.
     */
    public static PluginDescriptor findPlugin(String pluginName, String currentVersion) {
        PluginDescriptor plugin = PluginRegistry.pluginsByName.get(pluginName);
        Timber.Forest.d("get plugin with version", new Object[0]);
        if(plugin != null && VersionUtils.compare(currentVersion, plugin.version) >= 0) {
            return plugin;
        }
        return null;
    }

    /**
     * Returns null when no plugin name can be built, no plugin has that name, or the version check
     * fails.
     */
    public static MenuPlugin resolvePlugin(ContentUrl contentUrl) {
        PluginUrl result = PluginRegistry.buildPluginUrl(contentUrl);
        if(result != null) {
            ContentUrl elogin = (ContentUrl)result.parsedUrl;
            Timber.Forest logger = Timber.Forest;
            logger.d("get plugin with pluginurl", new Object[0]);
            MenuPlugin menuPlugin = PluginRegistry.pluginsByName.get(result.getName());
            if(menuPlugin != null) {
                Intrinsics.checkNotNull(elogin);
                QueryParameters query = elogin.getCookies();
                // A URL without _renvitro_version counts as version "1".
                if(VersionUtils.compare((query != null ? query.has("_renvitro_version") : false) ? elogin.getParameter("_renvitro_version") : "1", menuPlugin.version) >= 0) {
                    // Extras are written onto the plugin object held in the registry, so each call
                    // overwrites what the previous call left there.
                    Bundle params = new Bundle();
                    if(!TextUtils.isEmpty(elogin.toUrlString())) {
                        Map emptyParams = MapsKt.emptyMap();
                        // With an empty URL string or no parameters, the plugin comes back with
                        // extras null rather than an empty Bundle.
                        if(!(elogin != null ? elogin.getParameters() : emptyParams).isEmpty()) {
                            for(Object obj: (elogin != null ? elogin.getParameters() : emptyParams).keySet()) {
                                String key = (String)obj;
                                Intrinsics.checkNotNullParameter(key, "key");
                                // Each URL parameter is copied into the Bundle as a string under
                                // its own key.
                                params.putString(key, elogin.getParameter(key));
                                Timber.Forest.i("plugin param going into Bundle: ".concat(key), new Object[0]);
                            }
                            menuPlugin.extras = params;
                            return menuPlugin;
                        }
                    }
                    menuPlugin.extras = null;
                    return menuPlugin;
                }
            }
            // Also reached when the plugin exists but fails the version check, so this message is
            // logged in that case too.
            logger.d("No matching plugin with name: " + result.getName());
        }
        return null;
    }

    /**
     * Web and external types use the URL-decoded url as the name; for example, my%20plugin becomes
     * my plugin. native_plugin uses getPluginName. Any other type, or a web or external entry
     * without a url, gives null.
     */
    public static PluginUrl buildPluginUrl(ContentUrl contentUrl) {
        if(!"web".equals(contentUrl.getType()) && !"external".equals(contentUrl.getType())) {
            if("native_plugin".equals(contentUrl.getType())) {
                return new PluginUrl(contentUrl.getPluginName(), contentUrl);
            }
        }
        else {
            String path;
            if(contentUrl.hasUrl()) {
                path = contentUrl.getUrl();
            }
            else {
                path = null;
            }
            if(path != null) {
                return new PluginUrl(Uri.decode(path), contentUrl);
            }
        }
        return null;
    }
}

package plugin;

import android.content.Context;

/**
 * Ties a plugin's display name and version to the Context class that hosts it.
 */
public abstract class PluginDescriptor {
    public final String name;
    public final Class<? extends Context> pluginClass;
    public final String version;

    public PluginDescriptor(Class cls, String str, String str2) {
        this.name = str;
        this.version = str2;
        this.pluginClass = cls;
    }
}

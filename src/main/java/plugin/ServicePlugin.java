package plugin;

/**
 * Plugin descriptor for a plugin run as a bound service, with the connection kept alongside.
 */
public final class ServicePlugin extends PluginDescriptor {
    public PluginServiceConnection connection;
    /** The plugin's service class (the descriptor's pluginClass), which the plugin scan binds to. */
    public final Class serviceClass;

    // Always throws; instances are built through the other constructor.
    public ServicePlugin() {
        super(null, null, null);
        throw null;
    }

    public ServicePlugin(Class cls, String str, String str2) {
        super(cls, str, str2);
        this.serviceClass = cls;
    }
}

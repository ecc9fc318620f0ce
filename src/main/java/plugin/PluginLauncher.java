/*
 * Contract for anything that can be started without arguments.
 */
package plugin;

public interface PluginLauncher {
    void start();
}

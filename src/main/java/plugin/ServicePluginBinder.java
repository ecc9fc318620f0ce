/*
 * Binder subclass whose no-argument constructor always throws a RuntimeException naming the class.
 */
package plugin;

import android.os.Binder;

public final class ServicePluginBinder extends Binder {
    public ServicePluginBinder() {
        throw new RuntimeException(ServicePluginBinder.class.getSimpleName().concat(" must be instantiated with a service"));
    }
}

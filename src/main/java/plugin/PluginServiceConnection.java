/*
 * Service connection callback that checks what the bound service returned: a ServicePluginBinder
 * is accepted, and any other binder, including null, is only logged.
 */
package plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import timber.log.Timber;

public final class PluginServiceConnection implements ServiceConnection {
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder instanceof ServicePluginBinder) {
            ((ServicePluginBinder) iBinder).getClass();
        } else {
            Timber.d("Service instance did not return a KurogoServicePluginBinder", new Object[0]);
        }
    }

    /**
     * Nothing is released when the service disconnects.
     */
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}

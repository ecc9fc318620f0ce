/*
 * Forwards Custom Tabs service events to a CustomTabsListener held through a weak reference.
 */
package app.login;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;

import java.lang.ref.WeakReference;

public final class CustomTabsServiceConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {
  public WeakReference<CustomTabsListener> callback;

    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        // callback must be assigned before the service connects, as bindToService does. If the
        // listener has been collected, get() returns null and the event is dropped.
        CustomTabsListener listener = this.callback.get();
        if (listener != null) {
            listener.onConnected(client);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        CustomTabsListener listener = this.callback.get();
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}

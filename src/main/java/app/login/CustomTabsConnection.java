/*
 * Keeps a Custom Tabs client for an activity's browser. bindToService looks up the Custom Tabs
 * package and binds a CustomTabsServiceConnection that points back here through a weak reference.
 * The connection then calls onConnected, which stores and warms up the client, or onDisconnected,
 * which drops it. unbindFromService undoes the binding. The session and serviceConnection fields
 * are the state shared by these calls.
 */
package app.login;

import androidx.browser.customtabs.CustomTabsClient;

import androidx.appcompat.app.AppCompatActivity;

import extensions.GifDrawableEncoder;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection implements CustomTabsListener {
    public CustomTabsClient session;
    public CustomTabsServiceConnection serviceConnection;

    @Override
    public final void onConnected(CustomTabsClient session) {
      this.session = session;
        // Warms up the browser process with no flags as soon as the client arrives.
        session.warmup(0L);
    }

    @Override
    public final void onDisconnected() {
        session = null;
    }

    public final void bindToService(AppCompatActivity activity) {
        // An existing session means a binding is already live, so a second bind is skipped.
        if (session != null) {
            return;
        }
        String packageName = GifDrawableEncoder.getCustomTabsPackage(activity);
        if (packageName == null) {
            return;
        }
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection();
        // Held weakly, so an open binding does not keep this object reachable.
        connection.callback = new WeakReference(this);
        this.serviceConnection = connection;
        // The connection is already stored at this point, so an empty package name throws after
        // serviceConnection is set.
        if (packageName.isEmpty()) {
            throw new IllegalArgumentException("Service Intents must be explicit");
        }
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    /** Unbinds the service bound by bindToService, if any, and forgets the session. */
    public final void unbindFromService(android.content.Context context) {
        CustomTabsServiceConnection connection = this.serviceConnection;
        if (connection == null) {
            return;
        }
        context.unbindService(connection);
        // Both fields are cleared, so a later bindToService binds again.
        this.session = null;
        this.serviceConnection = null;
    }
}

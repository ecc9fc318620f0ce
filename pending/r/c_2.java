/*
 * Receives a bound Custom Tabs service, converts its binder with
 * ICustomTabsService.Stub.asInterface, wraps it in c_2$a and hands the wrapper to the listener
 * stored on the TabsServiceConnection subclass.
 */
package r;

import app.login.CustomTabsListener;
import app.login.TabsServiceConnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class c_2 implements ServiceConnection {

    public Context a;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        Context context = a;
        // Field a must be assigned before the binding completes; if it is null, connecting throws
        // IllegalStateException before the binder is used.
        if (context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an application" +
                    "context has been provided.");
        }

        ICustomTabsService customTabsService = ICustomTabsService.Stub.asInterface(service);

        c_2$a wrapped = new c_2$a(customTabsService);
        // The cast requires every concrete subclass to be a TabsServiceConnection, or connecting
        // throws ClassCastException. A null listener drops the event without notice.
        CustomTabsListener listener = ((TabsServiceConnection) this).callback.get();
        if (listener != null) listener.onConnected(wrapped);

    }

}

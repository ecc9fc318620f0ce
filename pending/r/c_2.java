package r;

import app.login.CustomTabsListener;
import app.login.TabsServiceConnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class c_2 implements ServiceConnection {

    public Context a;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {

        // The context must be set before the service binds, or connecting throws.
        Context context = a;
        if (context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an application" +
                    "context has been provided.");
        }

        int stubField = b.a_2.a_3.b_5;
        b.a_2 customTabsService;
        if (service == null) {
            customTabsService = null;
        } else {
            // An in-process binder is used directly; otherwise the binder is wrapped in a proxy.
            IInterface iInterface = service.queryLocalInterface(b.a_2.a);
            if (iInterface != null && iInterface instanceof b.a_2) {
                customTabsService = (b.a_2) iInterface;
            } else {
                b.a_2.a_3.a_4 proxy = new b.a_2.a_3.a_4();
                proxy.b_5 = service;
                customTabsService = proxy;
            }
        }

        c_2$a wrapped = new c_2$a(customTabsService);
        // Assumes this instance is a TabsServiceConnection, whose callback may already be cleared,
        // in which case the connection is dropped silently.
        CustomTabsListener listener = ((TabsServiceConnection) this).callback.get();
        if (listener != null) listener.onConnected(wrapped);

    }

}

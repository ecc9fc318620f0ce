package app.login;

import app.customtabs.ServiceCallbackWrapper;

/**
 * Receives Custom Tabs service connect and disconnect events.
 */
public interface CustomTabsListener {
    void onConnected(ServiceCallbackWrapper serviceCallbackWrapper);
    void onDisconnected();
}

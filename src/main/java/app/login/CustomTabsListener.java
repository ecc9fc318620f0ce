/*
 * Callbacks that a CustomTabsServiceConnection forwards when the Custom Tabs service connects,
 * with its client, or disconnects.
 */
package app.login;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsListener {
    void onConnected(CustomTabsClient serviceCallbackWrapper);
    void onDisconnected();
}

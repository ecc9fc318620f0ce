/*
 * Plugin descriptor for menu entries, with a static handler for a menu selection. handleMenuClick
 * resolves the chosen url to a registered plugin. If that plugin's class shares the running
 * activity's simple name, it only logs. Otherwise it returns the url under result code 111, fades
 * out and finishes.
 */
package plugin;

import activity.PluginActivity;

import app.auth2.PluginRegistry;

import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

import renvitro.ContentUrl;

public final class MenuPlugin extends PluginDescriptor {
    public Bundle extras;

    // Always throws; instances are built through the other constructor.
    public MenuPlugin() {
        super(null, null, null);
        throw null;
    }

    public MenuPlugin(Class cls, String str, String str2) {
        super(cls, str, str2);
    }

    public static void handleMenuClick(PluginActivity pluginActivity, ContentUrl contentUrl) {
        PluginDescriptor resolvePlugin = PluginRegistry.resolvePlugin(contentUrl);
        // Matching is by simple class name, so same-named classes in different packages count as
        // the current item.
        if (resolvePlugin != null && resolvePlugin.pluginClass.getSimpleName().equals(pluginActivity.getClass().getSimpleName())) {
            Timber.i("user selected the current item from the menu", new Object[0]);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", contentUrl.getUrl());
        pluginActivity.setResult(111, intent);
        pluginActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Timber.d("plugin menuClick", new Object[0]);
        pluginActivity.finish();
    }
}

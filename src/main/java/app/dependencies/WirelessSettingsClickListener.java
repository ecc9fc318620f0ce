/*
 * Dialog button handler that opens the system wireless settings screen from the given activity; it
 * does not dismiss the dialog or finish the activity itself.
 */
package app.dependencies;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import ui.BaseActivity;

public final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public WirelessSettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(i);
    }
}

/*
 * Click handler for the dialog's positive button: it checks canUseBiometrics again at click time
 * and, only if that is true, starts the intent supplied by settingsIntent from the given activity;
 * otherwise the click does nothing.
 */
package app.lock;

import android.content.DialogInterface;
import androidx.appcompat.app.AppCompatActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final StoreCookieCoroutine dialogController;
    public final AppCompatActivity activity;

    public SettingsClickListener(StoreCookieCoroutine storeCookieCoroutine, AppCompatActivity activity) {
        this.dialogController = storeCookieCoroutine;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (dialogController.canUseBiometrics()) {
            activity.startActivity(dialogController.settingsIntent.get());
        }
    }
}

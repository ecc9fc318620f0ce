package app.lock;

import android.content.DialogInterface;
import h.HostActivity;

/**
 * Positive-button handler that opens the settings screen.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final StoreCookieCoroutine dialogController;
    public final HostActivity activity;

    public SettingsClickListener(StoreCookieCoroutine storeCookieCoroutine, HostActivity activity) {
        this.dialogController = storeCookieCoroutine;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Rechecked at click time; the intent is only started while biometrics can still be used.
        if (dialogController.canUseBiometrics()) {
            activity.startActivity(dialogController.settingsIntent.get());
        }
    }
}

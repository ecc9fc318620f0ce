package app.location;

import android.content.DialogInterface;

/**
 * Clears the session's dialog reference once the dialog is dismissed.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final LocateSiteSession owner;

    public DialogDismissListener(LocateSiteSession locateSiteSession) {
        this.owner = locateSiteSession;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Done on dismiss so no dismissed dialog is kept or reused.
        // A dialog replaced by a newer prompt is dismissed after the newer one is stored, so only
        // the current one is cleared.
        if (this.owner.dialog == dialogInterface) {
            this.owner.dialog = null;
        }
    }
}

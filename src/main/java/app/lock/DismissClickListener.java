/*
 * Click handler for the dialog's negative button: whatever button index it receives, it dismisses
 * the dialog held in the StoreCookieCoroutine's dialogController field.
 */
package app.lock;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final StoreCookieCoroutine dialogController;

    public DismissClickListener(StoreCookieCoroutine storeCookieCoroutine) {
        this.dialogController = storeCookieCoroutine;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogController.dialogController.dismiss();
    }
}

/*
 * Dialog button handler that dismisses the dialog first and then finishes the activity it was
 * built with.
 */
package app.dependencies;

import android.content.DialogInterface;

import ui.BaseActivity;

public final class DismissAndFinishClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public DismissAndFinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}

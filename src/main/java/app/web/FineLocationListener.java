/*
 * Dialog button handler that closes the dialog and then requests the fine location permission
 * through PermissionRequester for the stored activity. It hands over the stored callback to
 * receive the outcome.
 */
package app.web;

import android.content.DialogInterface;

import app.ui.PermissionRequester;

import androidx.appcompat.app.AppCompatActivity;

public final class FineLocationListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final LocationPermissionCallback callback;

    public FineLocationListener(AppCompatActivity activity, LocationPermissionCallback locationPermissionCallback) {
        this.activity = activity;
        this.callback = locationPermissionCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PermissionRequester.request(this.activity, "android.permission.ACCESS_FINE_LOCATION", this.callback);
    }
}

/*
 * Dialog button handler that first closes the dialog and then asks for the camera permission
 * through PermissionRequester on the stored activity. It passes along the stored callback so that
 * callback receives the outcome.
 */
package app.web;

import android.content.DialogInterface;

import app.ui.PermissionRequester;

import androidx.appcompat.app.AppCompatActivity;

public final class CameraPermissionListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;
    public final CameraPermissionCallback callback;

    public CameraPermissionListener(AppCompatActivity activity, CameraPermissionCallback cameraPermissionCallback) {
        this.activity = activity;
        this.callback = cameraPermissionCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PermissionRequester.request(this.activity, "android.permission.CAMERA", this.callback);
    }
}

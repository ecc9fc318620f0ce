package app.web;

import android.content.DialogInterface;

import app.ui.PermissionRequester;

import host.HostActivity;

/**
 * Dialog button that dismisses the dialog and then asks for the camera permission, passing the
 * result to the callback.
 */
public final class CameraPermissionListener implements DialogInterface.OnClickListener {
    public final HostActivity activity;
    public final CameraPermissionCallback callback;

    public CameraPermissionListener(HostActivity activity, CameraPermissionCallback cameraPermissionCallback) {
        this.activity = activity;
        this.callback = cameraPermissionCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PermissionRequester.request(this.activity, "android.permission.CAMERA", this.callback);
    }
}

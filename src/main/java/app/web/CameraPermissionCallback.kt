package app.web

import app.ui.PermissionCallback

/** Receives the answer to the camera permission request made for a page (true: granted). */
class CameraPermissionCallback(private val onGranted: (Boolean) -> Unit) : PermissionCallback {
    override fun onResult(granted: Boolean) = onGranted(granted)
}

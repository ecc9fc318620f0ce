package app.web

import app.ui.PermissionCallback

/** Receives the answer to the fine-location permission request made for a page (true: granted). */
class LocationPermissionCallback(private val onGranted: (Boolean) -> Unit) : PermissionCallback {
    override fun onResult(granted: Boolean) = onGranted(granted)
}

package app.ui

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * Runtime permission requests: asks for a permission and hands the result, when the activity
 * reports it, to the callback given with the request.
 */
object PermissionRequester {
    private val pending = LinkedHashMap<Int, PermissionCallback>()
    private var nextRequestCode = 0x4B00

    /** Requests [permission] for [activity]; [callback] gets the result. */
    @JvmStatic
    fun request(activity: Activity, permission: String, callback: PermissionCallback) {
        val requestCode = synchronized(this) {
            val code = nextRequestCode++
            pending[code] = callback
            code
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /**
     * Hands a permission result to the callback of its request: granted when every permission of
     * the request was granted. A request code this object did not issue is ignored.
     */
    @JvmStatic
    fun onRequestPermissionsResult(grantResults: IntArray, requestCode: Int) {
        val callback = synchronized(this) { pending.remove(requestCode) } ?: return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        callback.onResult(granted)
    }
}

/**
 * Receives the result of a runtime permission request: whether it was granted.
 */
fun interface PermissionCallback {
    fun onResult(granted: Boolean)
}

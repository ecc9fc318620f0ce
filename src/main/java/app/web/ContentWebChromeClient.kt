package app.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import activity.ActivityResultEvent
import app.auth2.AppConfig
import app.helper.ActivityResultHelper
import collections.ChooserContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

/**
 * The chrome client of the app's WebViews: file chooser (gallery, or gallery and camera for
 * images), geolocation and camera permission prompts for pages, and full-screen video in the
 * host's full-screen container.
 *
 * @param activity the current activity, when there is one
 * @param activityResults the activity results ModuleActivity passes on
 * @param fullScreenContainer the container full-screen views go into
 */
class ContentWebChromeClient @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val activity: suspend () -> Activity?,
    private val activityResults: Flow<ActivityResultEvent>,
    private val fullScreenContainer: () -> ViewGroup? = { null },
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        if (filePathCallback == null) return false
        scope.launch {
            try {
                showChooserForMediaOrCamera(this@ContentWebChromeClient, fileChooserParams, filePathCallback)
            } catch (e: Exception) {
                Timber.w(e, "file chooser failed")
                filePathCallback.onReceiveValue(null)
            }
        }
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        scope.launch {
            val current = activity() as? AppCompatActivity
            if (current == null || current.isFinishing) {
                callback?.invoke(origin, false, false)
                return@launch
            }
            withContext(Dispatchers.Main) {
                AlertDialog.Builder(current)
                    .setMessage("$origin would like to use your current location.")
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        if (hasPermission(current, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            GeoAllowListener(current, callback, origin).onClick(dialog, which)
                        } else {
                            FineLocationListener(current, LocationPermissionCallback { granted ->
                                if (!current.isFinishing) callback?.invoke(origin, granted, false)
                            }).onClick(dialog, which)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, GeoDenyListener(current, callback, origin))
                    .show()
            }
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request == null) return
        if (!request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            request.deny()
            return
        }
        scope.launch {
            val current = activity() as? AppCompatActivity
            if (current == null || current.isFinishing) {
                request.deny()
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (hasPermission(current, Manifest.permission.CAMERA)) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    return@withContext
                }
                AlertDialog.Builder(current)
                    .setMessage("${request.origin} would like to use your camera.")
                    .setPositiveButton(android.R.string.ok, CameraPermissionListener(current, CameraPermissionCallback { granted ->
                        if (granted) request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) else request.deny()
                    }))
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        request.deny()
                    }
                    .show()
            }
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val container = fullScreenContainer()
        if (view == null || container == null) {
            callback?.onCustomViewHidden()
            return
        }
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.visibility = View.VISIBLE
        customView = view
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        val container = fullScreenContainer()
        container?.removeAllViews()
        container?.visibility = View.GONE
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    private suspend fun resultFor(requestCode: Int, intent: Intent): ActivityResultEvent? {
        val current = activity() ?: return null
        val launched = withContext(Dispatchers.Main) { ActivityResultHelper.launch(current, intent, requestCode) }
        if (!launched) return null
        return activityResults.first { it.requestCode == requestCode }
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 4501

        private fun hasPermission(activity: Activity, permission: String): Boolean =
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * Offers the gallery and, for an image chooser when a camera app exists and the camera is
         * permitted, a camera capture; delivers the chosen files (or null) to [filePathCallback].
         */
        @JvmStatic
        suspend fun showChooserForMediaOrCamera(
            client: ContentWebChromeClient,
            fileChooserParams: WebChromeClient.FileChooserParams?,
            filePathCallback: ValueCallback<Array<Uri>>?,
        ) {
            val current = client.activity()
            val wantsImages = fileChooserParams?.acceptTypes?.any { it.startsWith("image") } == true
            if (current == null || !wantsImages || !hasPermission(current, Manifest.permission.CAMERA)) {
                showMediaGallery(client, fileChooserParams, filePathCallback)
                return
            }
            val dir = File(current.filesDir, "shared").apply { mkdirs() }
            val file = File(dir, "capture-${System.currentTimeMillis()}.jpg")
            val output = FileProvider.getUriForFile(current, "${AppConfig.applicationId()}.FileAuthority", file)
            val chooser = ChooserContext(output)
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, chooser.cameraOutput)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val gallery = fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            val intent = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
            val result = client.resultFor(FILE_CHOOSER_REQUEST_CODE, intent)
            val chosen = when {
                result == null || result.resultCode != Activity.RESULT_OK -> null
                result.data?.data != null -> WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                file.length() > 0 -> arrayOf(output)
                else -> null
            }
            filePathCallback?.onReceiveValue(chosen)
        }

        /** Lets the user pick files with the chooser the page asked for. */
        @JvmStatic
        suspend fun showMediaGallery(
            client: ContentWebChromeClient,
            fileChooserParams: WebChromeClient.FileChooserParams?,
            filePathCallback: ValueCallback<Array<Uri>>?,
        ) {
            val intent = fileChooserParams?.createIntent()
                ?: Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            val result = client.resultFor(FILE_CHOOSER_REQUEST_CODE, intent)
            filePathCallback?.onReceiveValue(
                result?.let { WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data) }
            )
        }
    }
}

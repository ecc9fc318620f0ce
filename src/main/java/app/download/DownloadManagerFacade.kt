package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import activity.ActivityLifecycleMonitor
import app.auth2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Downloads a URL with the Android DownloadManager (with the WebView's cookies and the app's user
 * agent) into the app's Downloads folder, and waits until it has finished. Also imported as
 * `download.DownloadManagerFacade` and `downloads.DownloadManagerFacade`.
 */
class DownloadManagerFacade @JvmOverloads constructor(
    context: Context,
    @JvmField val activityMonitor: ActivityLifecycleMonitor? = null,
) {
    private val context: Context = context.applicationContext ?: context

    private val manager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** Enqueues [url]; returns the DownloadManager id. */
    fun enqueue(url: String, mimeType: String? = null, contentDisposition: String? = null): Long {
        val uri = Uri.parse(url)
        val type = mimeType ?: MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        val fileName = URLUtil.guessFileName(url, contentDisposition, type)
        val request = DownloadManager.Request(uri)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
        if (type != null) request.setMimeType(type)
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        AppConfig.getUserAgent()?.let { request.addRequestHeader("User-Agent", it) }
        val id = manager.enqueue(request)
        Timber.d("download %d enqueued: %s", id, fileName)
        return id
    }

    /** Downloads [url] and suspends until the DownloadManager reports success or failure. */
    suspend fun download(url: String): DownloadResult = try {
        val id = enqueue(url)
        waitFor(id)
    } catch (e: Exception) {
        Timber.w(e, "download of %s failed", url)
        DownloadResult.Failure(e)
    }

    private suspend fun waitFor(id: Long): DownloadResult = withContext(Dispatchers.IO) {
        while (true) {
            manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return@withContext DownloadResult.Failure(DownloadException("Download $id was removed"))
                }
                val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        val type = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE))
                        return@withContext DownloadResult.Success(local?.let(Uri::parse), type)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                        return@withContext DownloadResult.Failure(DownloadException("Download failed ($reason)"))
                    }
                    else -> {}
                }
            }
            delay(POLL_MILLIS)
        }
        @Suppress("UNREACHABLE_CODE")
        DownloadResult.Failure(DownloadException("unreachable"))
    }

    companion object {
        private const val POLL_MILLIS = 500L
    }
}

/*
 * Downloads a URL while a snackbar shows progress, then opens the result in another app or reports
 * the failure. The snackbar is shown on the main dispatcher and dismissed once download returns.
 * On success, a file Uri is copied into a shared folder and turned into a FileProvider content Uri
 * before an ACTION_VIEW intent is started. A failure is logged, and the message of a
 * DownloadException is toasted. The companion's launch runs all this in the downloader's scope.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import app.auth2.AppConfig
import app.download.DownloadException
import app.download.DownloadResult
import timber.log.Timber as Logger
import snackbar.SnackbarHelper
import app.ui.ToastHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welbemex.kurogo.R

class StartDownloadCoroutine(
    private val downloader: ContentDownloader,
    private val url: String
) {
    suspend fun run() {
        val progressDialog = withContext(Dispatchers.Main) {
            downloader.snackbars.show(
                SnackbarHelper.Data(downloader.appContext.getString(R.string.downloading))
            )
        }
        val result = downloader.downloadManager.download(url)
        // Dismissed before the result is handled, for success and failure alike.
        progressDialog.dismiss()
        val resultHandler = downloader.resultHandler
        when (result) {
            is DownloadResult.Success -> {
                val context = resultHandler.context
                val rawUri = result.uri
                // File Uris are replaced by a FileProvider content Uri so other apps can read them
                val uri = if (rawUri == null) {
                    null
                } else if (rawUri.scheme == "file") {
                    val path = rawUri.path
                    if (path != null) {
                        val file = File(path)
                        val dir = File(context.filesDir, "shared")
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // For example, a download at .../report.pdf is copied to
                        // filesDir/shared/report.pdf, and a later download with the same name
                        // overwrites it.
                        val newFile = File(dir, file.name)
                        // The viewer reads the shared copy, so the download is copied there first.
                        file.copyTo(newFile, overwrite = true)
                        Logger.instance.debug("New file ok ${newFile.absolutePath}")
                        // The authority is the application id followed by .FileAuthority;
                        // getUriForFile throws IllegalArgumentException when no FileProvider with
                        // that authority covers the file's directory.
                        FileProvider.getUriForFile(
                            context,
                            "${AppConfig.applicationId()}.FileAuthority",
                            newFile
                        )
                    } else {
                        Logger.instance.debug("No path in Uri $rawUri")
                        null
                    }.also {
                        Logger.instance.debug("Converted download Uri $rawUri to content Uri: $it")
                    }
                } else {
                    Logger.instance.debug("Not converting download Uri $rawUri to content Uri")
                    // Content and other non-file Uris are passed to the viewer unchanged.
                    rawUri
                }
                Logger.instance.debug("Attempting to open downloaded file: $uri")
                val intent = Intent(Intent.ACTION_VIEW)
                    .apply {
                        setDataAndType(uri, result.mimeType)
                        // NEW_TASK lets a non-activity context start the viewer, and the read
                        // grant lets that app open the content Uri.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.instance.error(e, "Unable to open file")
                    ToastHelper.show(resultHandler.appContext.getString(R.string.no_downloadviewer_found))
                }
            }
            is DownloadResult.Failure -> {
                val error = result.error
                Logger.instance.error(error, "Download error")
                // Only DownloadException messages reach the user; other errors, and those with a
                // null message, are only logged.
                if (error is DownloadException) {
                    val message = error.message
                    if (message != null) {
                        ToastHelper.show(message)
                    }
                }
            }
        }
    }

    companion object {
        /** Starts the download of [url] in [downloader]'s scope (ContentDownloader.startDownload). */
        @JvmStatic
        fun launch(downloader: ContentDownloader, url: String) {
            downloader.scope.launch { StartDownloadCoroutine(downloader, url).run() }
        }
    }
}

/** The log facade this file was written against, on Timber. */
private val Logger.Forest.instance: Logger.Forest get() = this

private fun Logger.Forest.debug(message: String) = d(message)

private fun Logger.Forest.error(t: Throwable, message: String) = e(t, message)

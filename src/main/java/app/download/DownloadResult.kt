package app.download

import android.net.Uri

/** How a download ended: the downloaded file ([uri], as DownloadManager gives it) or the error. */
sealed class DownloadResult {
    class Success(@JvmField val uri: Uri?, @JvmField val mimeType: String?) : DownloadResult() {
        override fun toString(): String = "Success($uri, $mimeType)"
    }

    class Failure(@JvmField val error: Throwable) : DownloadResult() {
        override fun toString(): String = "Failure($error)"
    }
}

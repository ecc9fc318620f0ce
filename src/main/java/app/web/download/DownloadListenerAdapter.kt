package app.web.download

import android.webkit.DownloadListener

/** The WebView's download listener: hands each URL the WebView offers as a download to [requestDownload]. */
class DownloadListenerAdapter(private val requestDownload: (String) -> Unit) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (!url.isNullOrBlank()) requestDownload(url)
    }
}

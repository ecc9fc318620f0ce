package app.model.html

/** A page body ready for WebView.loadDataWithBaseURL: base URL, data, MIME type and encoding. */
data class HtmlContent(
    @JvmField val baseUrl: String,
    @JvmField val data: String,
    @JvmField val mimeType: String = "text/html",
    @JvmField val encoding: String = "utf-8",
)

package app.contentkind

/**
 * What a tab (or a single-page app) shows, from its root URL: web content fetched into a WebView,
 * or a native/plugin link the handlers open. Null from [from] for a URL the app cannot show.
 */
sealed class ContentSourceKind {
    abstract val url: String

    /** A page fetched over http(s) and shown in a WebView. */
    data class Web(override val url: String) : ContentSourceKind()

    /** An app link (kgo://..., a plugin) routed by the content-request handlers. */
    data class Native(override val url: String) : ContentSourceKind()

    companion object {
        @JvmStatic
        fun from(url: String?): ContentSourceKind? {
            val trimmed = url?.trim()
            if (trimmed.isNullOrEmpty()) return null
            val scheme = trimmed.substringBefore(':', "").lowercase()
            return when {
                scheme == "http" || scheme == "https" -> Web(trimmed)
                scheme.isNotEmpty() -> Native(trimmed)
                // A relative URL is a page of the site.
                else -> Web(trimmed)
            }
        }
    }
}

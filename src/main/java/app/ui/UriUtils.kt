package app.ui

import android.net.Uri

/**
 * URL helpers: authorities, site ids and the fixed parameters every app request carries.
 */
object UriUtils {
    /** The capabilities the app announces to the server with every request. */
    const val CAPABILITIES = "tab_bar,pageshow,viewinsettings"

    /** MIME types the app shows itself, so a download of one is not handed to another app. */
    @JvmField
    val EXCLUDE_TYPES: Set<String> = setOf("text/html", "application/xhtml+xml", "text/plain")

    /** The authority (host and port, with user info if any) of [uri]; null when it has none. */
    @JvmStatic
    fun getAuthority(uri: Uri): String? = uri.encodedAuthority

    /** The host of [uri] with ":port" when the URI names a port. */
    @JvmStatic
    fun hostWithPort(uri: Uri): String {
        val host = uri.host ?: ""
        return if (uri.port != -1) "$host:${uri.port}" else host
    }

    /** [url] with `_renvitro_capabilities` appended when it does not carry it yet. */
    @JvmStatic
    fun appendFixedParameters(url: String): String {
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.getQueryParameter("_renvitro_capabilities") != null) {
            return url
        }
        return uri.buildUpon().appendQueryParameter("_renvitro_capabilities", CAPABILITIES).build().toString()
    }
}

package net

import android.net.Uri

/** Log-safe forms of URIs. */
object UriStrings {
    /** The URI without its user info, query and fragment, which may carry tokens. */
    @JvmStatic
    fun toSafeString(uri: Uri): String {
        val scheme = uri.scheme ?: return "<relative>"
        val host = uri.host ?: return "$scheme:"
        val port = if (uri.port != -1) ":${uri.port}" else ""
        return "$scheme://$host$port${uri.path ?: ""}"
    }
}

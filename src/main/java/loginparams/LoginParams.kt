package loginparams

import renvitro.ContentUrl

/**
 * What a finished (or started) login hands to [LoginParamsHandler]: the query parameters of the
 * URL the login came back with, and where the login goes and came from.
 *
 * @param headers the return URL's query parameters (name to first value), passed on to the
 *   login-token API
 * @param url a URL the login produced (a login host's result): fetched as the login-token call
 * @param pendingExtLoginUrl the login-token URL waiting for an external login
 * @param loginUrl the login page to run when there is nothing to fetch
 * @param fromUrl the page the external login was started from (kept while the browser ran)
 * @param currentUrl the page the login was asked from
 * @param requestedFromUrl the login link's own `_kgologin_from_url`
 */
data class LoginParams(
    val headers: Map<String, String> = emptyMap(),
    val url: String? = null,
    val pendingExtLoginUrl: ContentUrl? = null,
    val loginUrl: String? = null,
    val fromUrl: String? = null,
    val currentUrl: String? = null,
    val requestedFromUrl: String? = null,
) {
    /** Where the app goes back to after the login: the link's own origin, else the stored one. */
    val returnUrl: String?
        get() = requestedFromUrl?.takeIf { it.isNotEmpty() } ?: fromUrl?.takeIf { it.isNotEmpty() }

    companion object {
        @JvmStatic
        fun create(headers: Map<String, String>?, pendingExtLoginUrl: ContentUrl?, fromUrl: String?): LoginParams =
            LoginParams(headers = headers ?: emptyMap(), pendingExtLoginUrl = pendingExtLoginUrl, fromUrl = fromUrl)

        /**
         * Java form of [copy]: the parameters whose bit is clear in [mask] (in order: headers, url,
         * pendingExtLoginUrl, loginUrl, fromUrl, currentUrl, requestedFromUrl) take [a], [b], [c]
         * in turn; the others keep their value.
         */
        @JvmStatic
        fun copy(params: LoginParams, a: String?, b: String?, c: String?, mask: Int): LoginParams {
            val values = ArrayDeque(listOf(a, b, c))
            fun next(index: Int): Boolean = mask and (1 shl index) == 0 && values.isNotEmpty()
            var result = params
            if (next(1)) result = result.copy(url = values.removeFirst())
            if (next(3)) result = result.copy(loginUrl = values.removeFirst())
            if (next(4)) result = result.copy(fromUrl = values.removeFirst())
            if (next(5)) result = result.copy(currentUrl = values.removeFirst())
            if (next(6)) result = result.copy(requestedFromUrl = values.removeFirst())
            return result
        }
    }
}

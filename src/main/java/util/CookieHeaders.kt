package util

/**
 * Splits a `Cookie` request header value ("a=1; b=2") into its cookies ("a=1", "b=2").
 */
object CookieHeaders {
    @JvmStatic
    fun parseCookies(header: String): List<String> =
        header.split(';').map { it.trim() }.filter { it.isNotEmpty() }
}

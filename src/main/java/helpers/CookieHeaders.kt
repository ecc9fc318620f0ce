package helpers

import renvitro.ContentUrl

/**
 * The parameters a login return URL carries ("cookies" of a RenviTro URL are its query
 * parameters), for the login-token call that follows.
 */
object CookieHeaders {
    @JvmStatic
    fun headersFor(renviTro: ContentUrl): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        for ((name, values) in renviTro.parameters) {
            values.firstOrNull()?.let { headers[name] = it }
        }
        return headers
    }
}

package http

/**
 * The HTTP side of a content request: the URL to fetch, its method, headers and (for form posts)
 * body and encoding. Also known to callers as `request.RequestParams` and `app.web.HttpRequest`.
 */
data class HttpRequest(
    val url: String,
    val method: String = "GET",
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val encType: String? = null,
) {
    /**
     * Java form of the Kotlin default arguments: bit i of [mask] set means parameter i takes its
     * default (url, method, headers, body, encType).
     */
    constructor(url: String, method: String?, headers: Map<String, String>?, mask: Int) : this(
        url,
        if (mask and 2 != 0 && method == null) "GET" else method ?: "GET",
        if (mask and 4 != 0 && headers == null) emptyMap() else headers ?: emptyMap(),
        null,
        null,
    )

    val isPost: Boolean
        get() = method.equals("POST", ignoreCase = true)

    companion object {
        /** Java form of [copy]: bit i of [mask] set keeps the original value of parameter i. */
        @JvmStatic
        fun copy(request: HttpRequest, url: String?, method: String?, headers: Map<String, String>?, mask: Int): HttpRequest =
            request.copy(
                url = if (mask and 1 != 0 || url == null) request.url else url,
                method = if (mask and 2 != 0 || method == null) request.method else method,
                headers = if (mask and 4 != 0 || headers == null) request.headers else headers,
            )
    }
}

package http

import okhttp3.Response

/**
 * A fetched page or API answer, read in full: the URL it finally came from (after redirects), the
 * status [code], the headers (names lower-case, all values), the MIME type and charset of the body,
 * and the body as text.
 */
class HttpResponse(
    @JvmField val request: HttpRequest,
    @JvmField val url: String,
    @JvmField val code: Int,
    @JvmField val headers: Map<String, List<String>>,
    @JvmField val mimeType: String,
    @JvmField val encoding: String,
    @JvmField val body: String?,
) {
    val isSuccessful: Boolean
        get() = code in 200..299

    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    companion object {
        /** Reads [response] whole (and closes it). */
        @JvmStatic
        fun read(request: HttpRequest, response: Response): HttpResponse =
            response.use {
                val contentType = it.body?.contentType()
                HttpResponse(
                    request = request,
                    url = it.request.url.toString(),
                    code = it.code,
                    headers = it.headers.toMultimap(),
                    mimeType = contentType?.let { type -> "${type.type}/${type.subtype}" } ?: "text/html",
                    encoding = contentType?.charset()?.name() ?: "UTF-8",
                    body = it.body?.string(),
                )
            }
    }
}

@file:JvmName("CommunicateRequestKt")

package app.communicate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Any exception from the request, including one thrown on the dispatcher, is returned as a failed
 * Result instead of propagating.
 */
internal suspend fun sendRequest(
    request: ApiRequest,
    cookie: OkHttpClient?
) = runCatching {
    withContext(Dispatchers.IO) {
        executeRequest(request, cookie)
    }
}

/**
 * Sends [request] as a GET with its key as bearer token and gives the response body; an HTTP error
 * status throws an IOException. Blocks: [sendRequest] runs it on the IO dispatcher.
 */
internal fun executeRequest(request: ApiRequest, client: OkHttpClient?): String {
    val httpRequest = Request.Builder()
        .url(request.url)
        .header("Authorization", "Bearer " + request.key)
        .header("Accept", "application/json")
        .get()
        .build()
    (client ?: OkHttpClient()).newCall(httpRequest).execute().use { response ->
        val body = response.body?.string() ?: ""
        if (!response.isSuccessful) {
            throw IOException("HTTP " + response.code + " from " + request.url)
        }
        return body
    }
}

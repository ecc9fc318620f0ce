package app.http

import http.HttpRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs an [HttpRequest] on OkHttp (the shared client by default, cookies from the WebView) and
 * suspends until the response headers are in; the caller reads and closes the body. A POST sends
 * the request's body with its encoding type (form-urlencoded when none is given).
 */
class HttpRequestRunner @JvmOverloads constructor(private val client: () -> OkHttpClient = { HttpClients.client }) {

    suspend fun run(request: HttpRequest): Response {
        val call = client().newCall(toOkHttp(request))
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response)
                }
            })
        }
    }

    companion object {
        fun toOkHttp(request: HttpRequest): Request {
            val builder = Request.Builder().url(request.url)
            request.headers.forEach { (name, value) -> builder.header(name, value) }
            if (request.isPost) {
                val type = (request.encType ?: "application/x-www-form-urlencoded").toMediaTypeOrNull()
                val body = request.body?.toRequestBody(type) ?: FormBody.Builder().build()
                builder.post(body)
            } else if (!request.method.equals("GET", ignoreCase = true)) {
                builder.method(request.method.uppercase(), request.body?.toRequestBody(request.encType?.toMediaTypeOrNull()))
            }
            return builder.build()
        }
    }
}

package app.communicate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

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

package app.communicate

import L4.U_2
import c6.w_2
import kotlinx.coroutines.withContext

/**
 * Any exception from the request, including one thrown on the dispatcher, is returned as a failed
 * Result instead of propagating.
 */
internal suspend fun sendRequest(
    request: ApiRequest,
    cookie: w_2?
) = runCatching {
    withContext(U_2.b) {
        executeRequest(request, cookie)
    }
}

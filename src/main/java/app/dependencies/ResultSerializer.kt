package app.dependencies

import app.communicate.ApiRequest
import app.communicate.sendRequest
import okhttp3.OkHttpClient

/**
 * Sends the message center's requests with the app's HTTP client and gives each response body as
 * a Result (a failure for any error). Also known as the container's KurogoComponents.ResultSerializer.
 */
class ResultSerializer(private val client: OkHttpClient?) : suspend (ApiRequest) -> Result<String> {
    /**
     * The form NetworkProvider builds: a reference to `communicateGetRequest` bound to [client];
     * only the client counts.
     */
    constructor(
        arity: Int,
        client: OkHttpClient?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
    ) : this(client)

    suspend fun send(request: ApiRequest): Result<String> = sendRequest(request, client)

    override suspend fun invoke(request: ApiRequest): Result<String> = send(request)
}

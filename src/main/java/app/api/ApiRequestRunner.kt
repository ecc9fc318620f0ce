package app.api

/**
 * Runs a GET of an API URL and gives back its body and headers ([Response]); [ApiFetcher] is the
 * app's runner (OkHttp with the WebView's cookies). A request that fails gives a response
 * without body.
 */
interface ApiRequestRunner {
    /** A body (null when the request failed or had none) and the response headers. */
    interface Response {
        val responseJson: String?
        val headers: Map<String, List<String>>?

        /** The body under the name the session reads it by. */
        val body: String?
            get() = responseJson
    }

    suspend fun run(url: String): Response

    /** The call EndpointFetcher makes (on itself) for each of its requests. */
    suspend fun Any.fetchResponse(url: String): Response = run(url)
}

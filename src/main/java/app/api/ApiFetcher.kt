/*
 * Runs HTTP requests through a request runner and turns each reply into a response holding the
 * body text and a copy of the headers. An IOException goes to the error handler and makes fetch
 * return null, which run replaces with a response whose body and headers are both null.
 */
package app.api

import app.errors.ContentRequestErrorHandler
import app.http.HttpRequestRunner
import http.HttpRequest
import java.io.IOException
import java.util.TreeMap

class ApiFetcher(
    private val runner: HttpRequestRunner,
    private val errorHandler: ContentRequestErrorHandler,
) : ApiRequestRunner {
    /** The container's form (SecondaryDependencyFactory's default kind): the client's request runner. */
    constructor(client: app.web.ApiClient, errorHandler: ContentRequestErrorHandler) : this(client.runner, errorHandler)

    /** A GET of [url]; a failed request gives a response without body or headers. */
    override suspend fun run(url: String): ApiRequestRunner.Response = fetch(HttpRequest(url)) ?: ApiResponse(null, null)

    /**
     * Only IOException is caught; any other exception from the runner reaches the caller.
     */
    suspend fun fetch(request: HttpRequest): ApiResponse? {
        return try {
            val response = runner.run(request)
            ApiResponse(
                responseJson = response.body?.string(),
                headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply { putAll(response.headers.toMultimap()) },
            )
        } catch (cause: IOException) {
            errorHandler.handle(cause, null)
            null
        }
    }

    data class ApiResponse(
        override val responseJson: String?,
        override val headers: Map<String, List<String>>?,
    ) : ApiRequestRunner.Response
}

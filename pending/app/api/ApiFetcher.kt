package app.api

import java.io.IOException

class ApiFetcher(
    private val runner: HttpRequestRunner,
    private val errorHandler: ContentRequestErrorHandler,
) {
    suspend fun fetch(request: HttpRequest): ApiResponse? {
        return try {
            val response = runner.run(request)
            // A missing body gives a null responseJson.
            ApiResponse(
                responseJson = response.body?.string(),
                headers = response.headers.toMultimap(),
            )
        } catch (cause: IOException) {
            // An IOException from the runner is handed to the error handler and turned into a null
            // result, so callers must handle null.
            errorHandler.handle(cause, null)
            null
        }
    }

    data class ApiResponse(
        val responseJson: String?,
        val headers: Map<String, List<String>>?,
    )
}

package app.content

import app.errors.ContentRequestErrorHandler

/**
 * Runs the runner's error handler once.
 */
class ContentRequestResponseCoroutine(
    private val runner: ContentRequestRunner
) {
    suspend fun run() {
        runner.errorHandler.handle()
    }
}

/** The runner's handler told of a content response that could not be shown (nothing when there is no handler). */
private suspend fun ContentRequestErrorHandler?.handle() {
    this?.handle(IllegalStateException("The content could not be shown"))
}

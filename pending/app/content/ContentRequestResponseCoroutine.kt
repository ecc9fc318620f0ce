package app.content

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

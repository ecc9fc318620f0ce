package result

/**
 * Why loading a content request failed ([ContentResult.Failure]). Also imported as
 * `app.loading.LoadError` and `app.content.FailureReason`.
 */
sealed class LoadError {
    /** No handler could do anything with the request. */
    object Unhandled : LoadError()

    /** The pipeline or page that asked for the content is gone. */
    object Cancelled : LoadError()

    /** Fetching or handling threw. */
    class Exception(@JvmField val cause: Throwable) : LoadError() {
        override fun toString(): String = "Exception($cause)"
    }

    /** The server answered with an error status. */
    class Http(@JvmField val code: Int, @JvmField val message: String?) : LoadError() {
        override fun toString(): String = "Http($code, $message)"
    }

    override fun toString(): String = javaClass.simpleName
}

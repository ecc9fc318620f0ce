package app.content

/**
 * How the pipeline places a request relative to the requests it already holds (the issue's
 * `SourceOption`).
 */
sealed class ContentRequestSourceOption {
    /** Placed on top of the current content. */
    object None : ContentRequestSourceOption()

    /**
     * The most recent held request for which [matcher] (new request, held request) is true becomes
     * the new request's origin.
     */
    class Matching(@JvmField val matcher: (ContentRequest, ContentRequest) -> Boolean) : ContentRequestSourceOption()
}

package pipeline

/**
 * A content pipeline under the name the container's Java providers (RequestHandler kind 0,
 * EventHandler kind 1) cast it to; app.pipeline.ContentCache is the one implementation.
 */
interface Cleaner {
    /** Stops the pipeline's work and drops its content. */
    fun close()
}

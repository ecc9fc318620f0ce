package app.cache

/** A request to tell the page at [url] that its content was updated, with the [message] to pass it. */
data class UpdatedContentMessageRequest(@JvmField val url: String, @JvmField val message: String?)

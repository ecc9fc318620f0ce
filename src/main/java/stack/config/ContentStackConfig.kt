package stack.config

/**
 * How a content stack is set up: whether it is a tab's root stack ([isRoot]), and the suppliers of
 * what it works with, read when first needed: [requestSource] (where its requests are marked as
 * coming from), [runner] (the shared content request runner) and [errorHandler] (the content
 * request error handler).
 */
class ContentStackConfig(
    @JvmField val isRoot: Boolean,
    private val requestSource: () -> Any?,
    private val runner: () -> Any?,
    private val errorHandler: () -> Any?,
) {
    val source: Any? by lazy { requestSource() }
    val contentRequestRunner: Any? by lazy { runner() }
    val contentRequestErrorHandler: Any? by lazy { errorHandler() }
}

package result

import app.content.ContentRequest
import renvitro.ContentUrl

/**
 * What a content-request handler (and the pipeline's `load`) made of a request. One type under
 * the names callers use: `result.ContentRequestResult`, `result.HandleResult`,
 * `app.content.ContentRequestResult`, `results.ContentResult`, `app.loading.LoadResult`.
 */
sealed class ContentResult {
    /** The request was taken care of (shown, opened, launched...). */
    object Handled : ContentResult()

    /** Nothing native to do: the WebView should load the URL itself. */
    object Ignored : ContentResult()

    /** The handler declined; another one may try [request]. */
    class Unhandled @JvmOverloads constructor(
        @JvmField val request: ContentRequest,
        @JvmField val reason: UnhandledReason = UnhandledReason.Default,
    ) : ContentResult()

    /** The request will be handled later (for example once a running login ends). */
    class Deferred(
        @JvmField val request: ContentRequest,
        @JvmField val reason: DeferReason,
    ) : ContentResult()

    /** The request is to be shown as new content at [url] in the pipeline. */
    class Redirect(
        @JvmField val request: ContentRequest,
        @JvmField val url: ContentUrl?,
    ) : ContentResult()

    /** Loading the request failed. */
    class Failure @JvmOverloads constructor(
        @JvmField val request: ContentRequest,
        @JvmField val error: LoadError = LoadError.Unhandled,
    ) : ContentResult()

    /** True for every result except [Unhandled] and [Failure]. */
    val isHandled: Boolean
        get() = this !is Unhandled && this !is Failure

    override fun toString(): String = when (this) {
        is Unhandled -> "Unhandled($reason)"
        is Deferred -> "Deferred($reason)"
        is Redirect -> "Redirect(${url?.urlString})"
        is Failure -> "Failure($error)"
        else -> javaClass.simpleName
    }
}

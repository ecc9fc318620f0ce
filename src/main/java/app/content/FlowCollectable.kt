@file:JvmName("FlowCollectable")

package app.content

import result.ContentResult
import result.LoadError
import welbemex.kurogo.R

/**
 * The login workflow's "load this URL" action ([LoadUrlAction]) and, for Java
 * (`FlowCollectable.handleResult`), how a failed content load is told to the user.
 */
fun FlowCollectable(url: String?): LoginAction = LoadUrlAction(url)

/** Shows [showToast] with the content error message for a failed load; a cancelled one stays silent. */
fun handleResult(failure: ContentResult.Failure, showToast: (Int) -> Unit) {
    if (failure.error is LoadError.Cancelled) return
    showToast(R.string.content_error_message)
}

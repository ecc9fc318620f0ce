package handling

import app.content.ContentRequest
import timber.log.Timber

/** The log line a Kotlin content-request handler writes when it handles [contentRequest]. */
fun onHandleContentRequest(contentRequest: ContentRequest) {
    Timber.d("handleContentRequest: %s", contentRequest)
}

package stack

import androidx.lifecycle.ViewModel
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/** A content request being run, with the scope its follow-up work (error reports) runs in. */
open class ContentRequestViewModel(
    @JvmField val request: ContentRequest,
    @JvmField val scope: CoroutineScope,
) : ViewModel() {
    /** A request for native content (a screen of the app itself), with the calendar events it may add; null when it has none. */
    class Native(
        request: ContentRequest,
        scope: CoroutineScope,
        @JvmField val calendarEventManager: Any? = null,
    ) : ContentRequestViewModel(request, scope)

    /** A request for any other content (web pages, files, links). */
    class Other(request: ContentRequest, scope: CoroutineScope) : ContentRequestViewModel(request, scope)
}

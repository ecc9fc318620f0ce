package content

import events.ContentEvents

/** Acts on a content stack's events for the app shell. */
object ContentHelper {
    /** A [ContentEvents.ContentEvent.ShowMessage] shows its message through [showToast] (a string resource id). */
    @JvmStatic
    fun observe(event: ContentEvents.ContentEvent, showToast: (Int) -> Any?) {
        when (event) {
            is ContentEvents.ContentEvent.ShowMessage -> showToast(event.messageRes)
        }
    }
}

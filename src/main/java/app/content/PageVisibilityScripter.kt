package app.content

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a visibility flag to a script that notifies a page that the app's visibility has changed.
 */
class PageVisibilityScripter<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    /**
     * The cast throws ClassCastException for a non-Boolean or null value; true dispatches pageshow
     * and false dispatches pagehide.
     */
    override suspend fun emit(value: T) {
        downstream.emit(
            """
                    var evt = document.createEvent('Event');
                    evt.initEvent('${if (value as Boolean) "pageshow" else "pagehide"}', false, false);
                    window.dispatchEvent(evt);
                """.trimIndent()
        )
    }
}

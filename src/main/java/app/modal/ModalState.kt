package app.modal

import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The navigation state of one modal content dialog: [navigation] carries the contents asked for,
 * which the dialog loads and presents in turn; [stack] the contents shown, newest on top.
 */
class ModalState(
    val navigation: Navigation = Navigation(),
    val stack: Stack = Stack(),
) {
    /** The contents asked for, in order; the latest is kept for a dialog that starts collecting late. */
    class Navigation {
        private val requests = MutableSharedFlow<ContentRequest>(replay = 1, extraBufferCapacity = 16)

        val contents: Flow<ContentRequest> = requests

        fun open(request: ContentRequest) {
            requests.tryEmit(request)
        }
    }

    /** The contents shown in the dialog, newest on top. */
    class Stack {
        private val entries = MutableStateFlow<List<Entry>>(emptyList())
        private val currentEntry = MutableStateFlow<Entry?>(null)

        /** The content on top, null while nothing is shown. */
        val current: StateFlow<Entry?> = currentEntry.asStateFlow()

        val history = History()

        fun push(content: ContentRequest) = update(entries.value + Entry(content))

        /** Drops the top content; false when there is nothing below it to go back to. */
        fun goBack(): Boolean {
            if (entries.value.size <= 1) return false
            update(entries.value.dropLast(1))
            return true
        }

        private fun update(list: List<Entry>) {
            entries.value = list
            currentEntry.value = list.lastOrNull()
            history.size.value = list.size
        }
    }

    /** How many contents the stack holds. */
    class History {
        val size = MutableStateFlow(0)
    }

    /** One content on the stack. */
    data class Entry(val content: ContentRequest)
}

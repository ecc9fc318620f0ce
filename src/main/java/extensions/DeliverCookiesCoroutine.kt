package extensions

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Delivers a dialog's events: each [DialogEvent] goes out as a fragment result under the dialog's
 * tag (bundle key [EVENT] = the event's name) to a listener its opener set on the fragment manager,
 * and [DialogEvent.Finished] also closes the dialog.
 */
object DeliverCookiesCoroutine {
    const val EVENT = "event"

    @JvmStatic
    fun dispatch(fragment: DialogFragment, event: DialogEvent) {
        val tag = fragment.tag
        val manager = if (fragment.isAdded || event == DialogEvent.Detached) fragment.parentFragmentManagerOrNull() else null
        if (tag != null && manager != null) {
            manager.setFragmentResult(tag, Bundle().apply { putString(EVENT, event.name) })
        }
        if (event == DialogEvent.Finished && fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun DialogFragment.parentFragmentManagerOrNull() =
        try {
            parentFragmentManager
        } catch (e: IllegalStateException) {
            null
        }
}

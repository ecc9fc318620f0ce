package app.binding.factory

import android.view.View
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends every scroll change of a view, as a [ScrollChange], into the producer scope of a scroll flow.
 */
class ScrollChangeListener(private val scope: ProducerScope<Any?>) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        scope.trySend(ScrollChange(scrollX, scrollY, oldScrollX, oldScrollY))
    }
}

/** One scroll position change: the new and the previous offsets. */
data class ScrollChange(
    @JvmField val scrollX: Int,
    @JvmField val scrollY: Int,
    @JvmField val oldScrollX: Int,
    @JvmField val oldScrollY: Int,
)

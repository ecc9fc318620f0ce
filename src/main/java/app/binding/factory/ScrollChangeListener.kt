package app.binding.factory

import android.view.View
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends every vertical scroll offset of a view, as a [CountUpdate], into the producer scope of a scroll flow.
 */
class ScrollChangeListener(private val scope: ProducerScope<Any?>) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        scope.trySend(CountUpdate(scrollY))
    }
}

package app.binding.factory

import android.view.View
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends a Unit into the producer scope of a click flow for every click on the toolbar's navigation
 * button.
 */
class NavigationClickListener(private val scope: ProducerScope<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        scope.trySend(Unit)
    }
}

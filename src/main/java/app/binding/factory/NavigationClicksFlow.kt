/*
 * Suspending producer body that sets a navigation click listener built from the producer scope on
 * the toolbar, then suspends until that scope closes.
 */
package app.binding.factory

import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NavigationClicksFlow(
    private val toolbar: Toolbar,
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // trigger channel events from any click
        toolbar.setNavigationOnClickListener(NavigationClickListener(scope))
        // Clearing on close drops the toolbar's reference to the listener.
        scope.awaitClose { toolbar.setNavigationOnClickListener(null) }
    }
}

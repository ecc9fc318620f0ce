/*
 * Suspending producer body that installs an item selection listener built from the producer scope
 * on the bottom navigation view, then suspends until that scope closes.
 */
package app.binding.factory

import app.selection.ItemSelectionListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ItemSelectionsFlow(
    private val view: BottomNavigationView
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // set listener to channel and await until background scope completed
        view.setOnItemSelectedListener(ItemSelectionListener(scope))
        // Clearing on close drops the view's reference to the listener of the closed scope.
        scope.awaitClose { view.setOnItemSelectedListener(null) }
    }
}

package app.selection

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends every selected navigation item into the producer scope of a selection flow and lets the
 * view show it as selected.
 */
class ItemSelectionListener(private val scope: ProducerScope<Any?>) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        scope.trySend(item)
        return true
    }
}

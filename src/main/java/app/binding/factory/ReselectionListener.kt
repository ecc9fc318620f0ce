package app.binding.factory

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends every reselected navigation item into the producer scope of a reselection flow.
 */
class ReselectionListener(private val scope: ProducerScope<Any?>) : NavigationBarView.OnItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        scope.trySend(item)
    }
}

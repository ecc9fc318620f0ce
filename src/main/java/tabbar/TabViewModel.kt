package tabbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import tabs.TabState

/** The tab bar's selection: [selectedTab] is the index of the tab on screen, once there is one. */
class TabViewModel(tabStates: Flow<TabState>) : ViewModel() {
    val selectedTab: LiveData<Int> = tabStates
        .map { it.selectedIndex }
        .filter { it >= 0 }
        .distinctUntilChanged()
        .asLiveData()
}

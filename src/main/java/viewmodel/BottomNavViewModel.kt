package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.badge.Badge
import app.theme.TabBarColors
import menu.MenuEntry
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the bottom navigation: the tab items, the entries the view shows for them with their
 * badges, the selected position, and the reselections of the selected item.
 */
class BottomNavViewModel : ViewModel() {
    private val itemsState = MutableStateFlow<List<MenuItemWrapper>?>(null)

    /** The tab items; null until the tabs are known. */
    val items: StateFlow<List<MenuItemWrapper>?> = itemsState

    /** The entries the view shows, one per item, in order. */
    @JvmField
    val menuEntries = MutableLiveData<List<MenuEntry>>()

    /** The badges of the entries, as one LiveData of all of them in entry order. */
    @JvmField
    val menuFlows = MutableLiveData<LiveData<List<Badge>>>()

    /** Colours of the bar; null until the site theme is known. */
    @JvmField
    val colors = MutableStateFlow<TabBarColors?>(null)

    /** The selected position. */
    @JvmField
    val selectedIndex = MutableLiveData(0)

    /** Positions of items tapped again while selected. */
    @JvmField
    val reselections = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Replaces the tab items. */
    fun setItems(items: List<MenuItemWrapper>) {
        itemsState.value = items
    }
}

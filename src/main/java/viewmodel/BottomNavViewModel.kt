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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * State of the bottom navigation: the tab items, the entries the view shows for them with their
 * badges, the selected position, and the reselections of the selected item.
 */
class BottomNavViewModel() : ViewModel() {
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

    /**
     * The container's form (DependencyProvider2 kind 1): the bar's [colors] follow [colorsSource]
     * (the site theme's bottom-navigation colours). [loginStates] is taken and not used (the items
     * come from the menus).
     */
    constructor(colorsSource: Flow<TabBarColors?>, @Suppress("UNUSED_PARAMETER") loginStates: Flow<*>?) : this() {
        viewModelScope.launch { colorsSource.collect { colors.value = it } }
    }

    /** Replaces the tab items. */
    fun setItems(items: List<MenuItemWrapper>) {
        itemsState.value = items
    }
}

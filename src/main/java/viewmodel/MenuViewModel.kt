package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import menu.MenuEntry

/**
 * The content tabs' side of the bottom navigation: which tab the user selects or reselects, and
 * which one is selected ([selectedIndex], shared with [bottomNav]).
 */
class MenuViewModel(@JvmField val bottomNav: BottomNavViewModel) : ViewModel() {
    private val selections = MutableLiveData<Int>()

    /** The selected position; the view follows it. */
    @JvmField
    val selectedIndex: MutableLiveData<Int> = bottomNav.selectedIndex

    /** Positions the user selects. */
    @JvmField
    val selectedTab: LiveData<Int> = selections

    /** Positions the user taps again while selected. */
    @JvmField
    val reselectedTab: LiveData<IndexedTab> = bottomNav.reselections.map { IndexedTab(it) }.asLiveData()

    /** A tap on a bottom-navigation entry: selects its tab, unless its item is disabled. */
    fun onClickSelectedMenuItem(entry: MenuEntry) {
        val item = bottomNav.items.value?.getOrNull(entry.id)
        if (item != null && !item.flag) {
            return
        }
        selections.value = entry.id
    }

    /** A tab position. */
    data class IndexedTab(@JvmField val index: Int)
}

package app.navigation

import app.menu.MenuEntry
import viewmodel.BottomNavViewModel

/**
 * The bottom navigation's tabs as [MenuEntry]s in tab order, so a tab's position can be found by
 * its id (CallbackDispatchFunction's tab index of a stack key).
 */
class MenuEntryRepository(private val bottomNavigation: BottomNavViewModel) {
    @JvmField val entries = Entries()

    /** The current tabs; null until the tabs are known. */
    inner class Entries {
        fun getValue(): List<MenuEntry>? = bottomNavigation.items.value?.map { MenuEntry(it.menuItem.tabId) }
    }
}

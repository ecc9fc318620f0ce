package app.menu

/** One tab as the tab-index lookup sees it: the tab's [id] (its stack key, e.g. "messaging"). */
data class MenuEntry(@JvmField val id: String)

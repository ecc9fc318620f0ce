package viewmodel

import app.badge.Badge
import app.content.ContentSourceInfo
import kotlinx.coroutines.flow.Flow

/**
 * A tab item of the bottom navigation: the tab it opens, its badge, and whether it can be used
 * ([flag], false while the login screen shows).
 */
class MenuItemWrapper(
    @JvmField val menuItem: ContentSourceInfo,
    @JvmField val flow: Flow<Badge>,
) {
    @Volatile
    @JvmField
    var flag: Boolean = true
}

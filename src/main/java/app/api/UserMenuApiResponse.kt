package app.api

/**
 * The user menu part of the `menus` response: the toolbar title and image, its sections, the
 * labels for opening and closing it, and whether unread-message badges are shown (null when the
 * server does not say).
 */
data class UserMenuApiResponse(
    @JvmField val title: String,
    @JvmField val iconUrl: String?,
    @JvmField val menuSections: List<MenuSection>,
    @JvmField val openLabel: String?,
    @JvmField val closeLabel: String?,
    @JvmField val showUnreadMessageCountBadges: Boolean?,
)

package viewmodel

/**
 * Whether the toolbar's user-menu image carries the unread-message badge.
 */
sealed class BadgeConfiguration {
    /** Badges are shown as the user menu's settings say. */
    class Default private constructor() : BadgeConfiguration() {
        companion object {
            @JvmField
            val INSTANCE = Default()
        }
    }

    /** No badge, whatever the unread count. */
    class Disabled private constructor() : BadgeConfiguration() {
        companion object {
            @JvmField
            val INSTANCE = Disabled()
        }
    }
}

package app.badge

/**
 * A badge on a navigation item: none, or an unread count.
 */
sealed class Badge {
    /** No badge. */
    object Empty : Badge()

    /** A badge showing [count]. */
    data class Count(@JvmField val count: Int) : Badge()
}

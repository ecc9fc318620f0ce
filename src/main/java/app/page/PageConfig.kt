package app.page

/**
 * What the page on screen asks of the app: whether its content reloads when the app comes back to
 * the foreground ([refreshOnResume]).
 */
data class PageConfig(@JvmField val refreshOnResume: Boolean = false)

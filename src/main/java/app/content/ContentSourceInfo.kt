package app.content

import app.contentkind.ContentSourceKind

/**
 * A content tab as hello describes it: its id, title, what its root URL shows ([kind]) and icon (a
 * built-in icon name, or an image URL).
 */
data class ContentSourceInfo(
    @JvmField val tabId: String,
    @JvmField val title: String,
    @JvmField val kind: ContentSourceKind,
    @JvmField val icon: String,
) {
    /** The icon name that picks a built-in icon style. */
    @JvmField
    val key: String = icon

    /** The icon as an image URL, when it is one. */
    @JvmField
    val iconUrl: String? = icon.takeIf { it.startsWith("http://") || it.startsWith("https://") }
}

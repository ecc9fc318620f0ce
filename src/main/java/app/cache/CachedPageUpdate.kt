package app.cache

/** A cached page whose content was updated: the page at [url] shows the new content when it is on screen. */
data class CachedPageUpdate(@JvmField val url: String)

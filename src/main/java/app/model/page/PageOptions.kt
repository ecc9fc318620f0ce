package app.model.page

/**
 * How a page may be handled by its screen: [refreshable] turns on pull to refresh. Also imported
 * as `pages.PageOptions`.
 */
data class PageOptions(@JvmField val refreshable: Boolean) {
    companion object {
        /** Pages fetched from a server can be fetched again; inline (data:) content cannot. */
        @JvmStatic
        fun forUrl(url: String?): PageOptions =
            PageOptions(refreshable = url != null && (url.startsWith("http:", true) || url.startsWith("https:", true)))
    }
}

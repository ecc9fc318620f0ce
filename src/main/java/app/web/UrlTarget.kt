package app.web

/** A URL for a pipeline to show, with an optional title and navigation parent. */
data class UrlTarget @JvmOverloads constructor(
    @JvmField val url: String,
    @JvmField val title: String? = null,
    @JvmField val navigationParent: String? = null,
) {
    /** Java form of the default arguments (null means the default). */
    constructor(url: String, title: String?, navigationParent: String?, mask: Int) : this(url, title, navigationParent)
}

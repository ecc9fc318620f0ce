package app.content

import renvitro.ContentUrl

/**
 * One pipeline's form-POST interception state, shared by the page's `interception` bridge (which
 * records the POST a page is about to send) and its WebView client (which turns the matching POST
 * into a content request), plus the redirect target the web handler chose last.
 */
class JavaScriptPostInterceptHelper {
    /** A POST the page announced: target URL, method, body and encoding. */
    class PendingPost @JvmOverloads constructor(
        @JvmField val url: String,
        @JvmField val method: String,
        @JvmField val body: String?,
        @JvmField val encType: String? = null,
        @JvmField var handled: Boolean = false,
    ) {
        override fun toString(): String = "PendingPost(url=$url, method=$method, encType=$encType, handled=$handled)"
    }

    /** The URL of the page that announced the POST (its navigation parent). */
    @JvmField
    @Volatile
    var loadingUrl: String? = null

    @JvmField
    @Volatile
    var pendingPost: PendingPost? = null

    /** The URL the web handler last sent to the pipeline as new content. */
    @Volatile
    var redirect: ContentUrl? = null

    /** Records a POST the page at [pageUrl] is about to send. */
    fun intercept(pageUrl: String?, post: PendingPost) {
        loadingUrl = pageUrl
        pendingPost = post
    }

    fun clear() {
        loadingUrl = null
        pendingPost = null
    }
}

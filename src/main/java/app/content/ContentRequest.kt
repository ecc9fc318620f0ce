package app.content

import app.bridge.ContentContext
import http.HttpRequest
import renvitro.ContentUrl

/**
 * One link for the app to act on: the parsed URL, the HTTP request behind it, where it came from
 * and, for requests made by a page, the page's bridge ([callback]) that answers JavaScript calls.
 * Content-request handlers route on it; the pipeline loads and stacks it. Also imported as
 * `content.WebContentRequest` and `app.navigation.ContentRequest`.
 *
 * @param url the link (read by Java as the fields `url`, `content` and `cookies`)
 * @param request what to fetch for it (Java field `http`)
 * @param origin the request whose content this one was opened from (Java field `source`)
 * @param callback the bridge of the page that made the request, if a page made it
 * @param sourceType where in the app the request was made (Java `getSource()`)
 * @param handler how the pipeline places it among the requests it holds
 * @param context extra native parameters (such as `_renvitro_navigationparent`)
 */
open class ContentRequest @JvmOverloads constructor(
    url: ContentUrl,
    request: HttpRequest = HttpRequest(url.urlString ?: ""),
    origin: ContentRequest? = null,
    callback: ContentContext? = null,
    sourceType: Source = Source.APP,
    handler: ContentRequestSourceOption? = null,
    context: MutableMap<String, String> = LinkedHashMap(),
) {
    /** Where in the app a request was made. */
    enum class Source { APP, WEB_VIEW, MENU, TAB, NOTIFICATION, DEEP_LINK, PLUGIN }

    @JvmField val url: ContentUrl = url
    @JvmField val content: ContentUrl = url
    @JvmField val cookies: ContentUrl = url
    @JvmField val http: HttpRequest = request
    @JvmField val source: ContentRequest? = origin
    @JvmField val callback: ContentContext? = callback
    @JvmField val sourceOption: ContentRequestSourceOption? = handler
    @JvmField val context: MutableMap<String, String> = context

    @get:JvmName("getSource")
    val sourceType: Source = sourceType

    /**
     * Java form of the Kotlin default arguments: bit i of [mask] set and the argument null means
     * parameter i (url, request, origin, callback, sourceType) takes its default.
     */
    constructor(
        url: ContentUrl,
        request: HttpRequest?,
        origin: ContentRequest?,
        callback: ContentContext?,
        sourceType: Source?,
        mask: Int,
    ) : this(
        url,
        request ?: HttpRequest(url.urlString ?: ""),
        origin,
        callback,
        sourceType ?: Source.APP,
    )

    fun getUrl(): ContentUrl = url

    /** The link as requested (the same as [url]). */
    fun getRequestUrl(): ContentUrl = url

    /** The link whose content this request shows; a fallback request answers with its target. */
    open fun getHandler(): ContentUrl? = url

    /** The request as it goes into the pipeline's stack, the page's navigation parent applied. */
    val navigationParent: String?
        get() = context["_renvitro_navigationparent"] ?: url.navigationParent

    fun copy(
        url: ContentUrl = this.url,
        request: HttpRequest = this.http,
        origin: ContentRequest? = this.source,
        callback: ContentContext? = this.callback,
        sourceType: Source = this.sourceType,
        handler: ContentRequestSourceOption? = this.sourceOption,
        context: MutableMap<String, String> = LinkedHashMap(this.context),
    ): ContentRequest = ContentRequest(url, request, origin, callback, sourceType, handler, context)

    override fun toString(): String =
        "ContentRequest(url=${url.urlString}, method=${http.method}, source=$sourceType)"

    companion object {
        /**
         * Java form of [copy]: bit i of [mask] set keeps the original value of parameter i
         * (url, request, origin, callback); the other parameters are always kept.
         */
        @JvmStatic
        fun copy(
            contentRequest: ContentRequest,
            url: ContentUrl?,
            request: HttpRequest?,
            origin: ContentRequest?,
            callback: ContentContext?,
            mask: Int,
        ): ContentRequest = contentRequest.copy(
            url = if (mask and 1 != 0 || url == null) contentRequest.url else url,
            request = if (mask and 2 != 0 || request == null) contentRequest.http else request,
            origin = if (mask and 4 != 0) contentRequest.source else origin,
            callback = if (mask and 8 != 0) contentRequest.callback else callback,
        )
    }
}

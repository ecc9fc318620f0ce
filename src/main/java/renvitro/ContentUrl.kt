package renvitro

import android.net.Uri

/**
 * The app's URL type ("RenviTro"): a parsed link with its kgo type, its native `_renvitro_*` /
 * `_kgologin_*` parameters and the flags the request handlers route on. ImmutableRenviTroImpl
 * parses a URL once; RenviTroImpl wraps it so that a bad URL never throws.
 */
interface ContentUrl : Location {
    val originalUrl: String?
        get() = null
    val urlType: String?
    val navigationParent: String?
    val uri: Uri?
    val internalUri: Uri?
    val absoluteUrl: String?
    val urlString: String?
    val internalUrl: String?
    val scheme: String?
    val host: String?
    val path: String?
    val nativeTab: String?
    val nativePlugin: String?
    val parameters: Map<String, List<String>>
    val nativeParameters: Map<String, List<String>>

    fun isNativeApp(): Boolean
    fun hasExternalParent(): Boolean
    fun isWebType(): Boolean

    /** The route of this URL as a navigation [Location]: its URL string. */
    override fun getRoute(): String? = urlString
    fun hasValidNavigationParent(): Boolean
    fun getParam(key: String): String?
    fun hasParam(key: String?): Boolean
    fun isType(type: String?): Boolean
    fun isLogin(): Boolean
    fun isExternal(): Boolean
    fun isDownload(): Boolean
    fun isIntent(): Boolean
    fun isContactType(): Boolean
    fun isSiteSwitch(): Boolean
    fun hasNativePlugin(): Boolean
    fun isHttp(): Boolean

    val parsedUri: Uri?
        get() = uri
    val schemeSpecificPart: String?
        get() = uri?.schemeSpecificPart
    val authority: String?
        get() = uri?.authority
    val userInfo: String?
        get() = uri?.userInfo
    val lastPathSegment: String?
        get() = uri?.lastPathSegment
    val isRelative: Boolean
        get() = uri?.isRelative ?: false
    val isAbsolute: Boolean
        get() = uri?.isAbsolute ?: false
    val isEncoded: Boolean
        get() = uri?.encodedQuery != uri?.query || uri?.encodedPath != uri?.path
    val query: String?
        get() = uri?.query
    val isEmptyQuery: Boolean
        get() = query.isNullOrEmpty()
    val fragment: String?
        get() = uri?.fragment
    val isFragmentPresent: Boolean
        get() = fragment != null
    val hasAuthority: Boolean
        get() = authority != null
    val opaquePart: String?
        get() = if (isOpaque) uri?.schemeSpecificPart else null
    val isOpaque: Boolean
        get() = uri?.isOpaque ?: false
    val isNative: Boolean
        get() = isNativeApp() || hasNativePlugin() || isType("native_plugin")
    val isAppUrl: Boolean
        get() = isType("app")
    val isInternal: Boolean
        get() = !isExternal()
    val queryParameters: Map<String, List<String>>
        get() = parameters
    val pathParameters: Map<String, List<String>>
        get() = emptyMap()
    val rawPath: String?
        get() = uri?.encodedPath

    fun hasPort(): Boolean = (uri?.port ?: -1) != -1

    fun hasQueryParam(queryParamName: String?): Boolean = hasParam(queryParamName)

    fun getQueryParameter(key: String): String? = getParam(key)

    /** Only the mutable wrapper (RenviTroImpl) can change its query. */
    fun replaceQueryParam(queryParamName: String?, queryParamValue: String?) {
        throw UnsupportedOperationException("$this is immutable")
    }

    fun addQueryParam(key: String, queryParamValue: String?) {
        throw UnsupportedOperationException("$this is immutable")
    }

    /** Same scheme, host and port. */
    fun isSameOrigin(urlToCheck: String?): Boolean {
        val other = urlToCheck?.let { Uri.parse(it) } ?: return false
        val own = uri ?: return false
        return own.scheme == other.scheme && own.host == other.host && own.port == other.port
    }

    // The same members under the names the callers use.

    /** The URL the app requests or opens (with the external parameters only for web types). */
    val url: String?
        get() = urlString

    fun toUrlString(): String? = urlString

    /** The URL as a string for a new link (empty when there is none). */
    fun toUriString(): String = urlString ?: ""

    val targetUrl: String?
        get() = urlString

    val iconUrl: String?
        get() = urlString

    fun imageUrl(): String? = urlString

    fun hasUrl(): Boolean = urlString != null

    /** The URL a request for this link is sent to. */
    fun replyUrl(): String? = urlString

    val redirect: String?
        get() = urlString

    /** The URL with every parameter, the native ones included. */
    val renviTro: String?
        get() = absoluteUrl

    val rawUrl: String?
        get() = originalUrl

    fun toUri(): Uri? = uri

    /** False when the URL could not be parsed. */
    val isValid: Boolean
        get() = scheme != null

    val type: String?
        get() = urlType

    val pluginName: String?
        get() = nativePlugin

    /** Opened in the app's own browser, not as a page of the site. */
    val isNativeBrowser: Boolean
        get() = hasParam("_renvitro_nativebrowser")

    /** A page of the site, shown as content, or a link to another site, which content links switch to. */
    fun isContentLink(): Boolean = isWebType() || isType("internal") || isSiteSwitch()

    /** The site's root: the part of the URL before its `/kurogo/` API path, without the query. */
    val baseUrl: String?
        get() {
            val u = uri ?: return null
            val path = u.path ?: ""
            val index = path.indexOf("/kurogo/")
            val rootPath = if (index >= 0) path.substring(0, index) else ""
            return "${u.scheme}://${u.encodedAuthority}$rootPath"
        }

    fun params(): Map<String, List<String>> = parameters

    fun getParameter(key: String): String? = getParam(key)

    fun parameter(key: String): String? = getParam(key)

    /** The parameters with a presence check, for `has(name)`. */
    val cookies: QueryParameters
        get() = QueryParameters(parameters)

    operator fun set(key: String, value: String?) = replaceQueryParam(key, value)

    fun setParameter(key: String, value: String?) = replaceQueryParam(key, value)

    fun putParameter(key: String, value: String?) = replaceQueryParam(key, value)

    fun setQueryParameter(key: String, value: String?) = replaceQueryParam(key, value)

    fun isContact(): Boolean = isContactType()

    fun isPlugin(): Boolean = hasNativePlugin() || isType("native_plugin")

    /** A link the system can open: valid, and neither a login nor a download action. */
    val isOpen: Boolean
        get() = isValid && !isLogin() && !isDownload()

    /** The tab a content-stack link names. */
    val stackKey: String?
        get() = nativeTab

    /** The `intent:` URL as the link gave it (the parsed form carries the link's type). */
    val intentUrl: String?
        get() = originalUrl

    /** What a `kgonative://<command>` link asks for. */
    val command: String?
        get() = host

    fun kind(): String? = urlType

    fun url(): String? = urlString

    fun uri(): Uri = uri!!

    fun absoluteUrl(): String = absoluteUrl ?: ""

    fun host(): String? = host

    fun path(): String? = path

    fun scheme(): String? = scheme

    /** This URL's parsed state; the mutable wrapper can be pointed at another one. */
    var requestCookies: ContentUrl?
        get() = this
        set(value) {
            throw UnsupportedOperationException("$this is immutable")
        }

    /** The same kind of URL for another address, or null when it can't be parsed. */
    fun withUrl(url: String): ContentUrl?

    object SchemeSets {
        /** Navigation parents that put the link outside the app's own content. */
        val externalParents = setOf("external", "external_app", "external_embedded")

        /** Types whose page is shown in a web view. */
        val webTypes = setOf("web", "api")
    }
}

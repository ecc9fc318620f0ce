/*
 * Turns a link string into a resolved absolute Uri, a type string and several parameter maps, then
 * rebuilds URL variants from them when asked. The constructor resolves relative links against the
 * base URL and requires a scheme. For the app's own scheme or "kgo" it reads the type from the
 * host or query, and moves web or api paths under the page URL. Next it sorts each query parameter
 * into native, external and internal maps. If no type was found, it infers one from the scheme,
 * host and path. The getters rebuild a URI from the stored Uri, one chosen map and the valueless
 * names.
 */
package renvitro

import android.net.Uri
import android.net.UrlQuerySanitizer
import app.auth2.LoginConstants
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import util.anyContainedBy
import util.orNull

class ImmutableRenviTroImpl(
    override val originalUrl: String,
    private val baseUrlSupplier: () -> String?,
    private val pageUrlSupplier: () -> String?,
    private val schemeSupplier: () -> String?
) : ContentUrl {
    /**
     * Types accepted from the host or "_renvitro_type" of an app-scheme or "kgo" link; any other
     * value there falls back to "web".
     */
    private val kgoTypes = setOf(
        "email",
        "phone",
        "sms",
        "share",
        "native_app",
        "native_plugin",
        "api",
        "web",
        "native_plugin",
        "site",
        "app",
        // The app's login return (<app scheme>://kgologin_return) keeps its URL for the login handlers.
        "kgologin_return",
        "unknown"
    )

    /**
     * Resolved, possibly rewritten Uri; its own query is always replaced by one of the maps when a
     * URI is rebuilt.
     */
    private val absoluteUri: Uri
    /**
     * Never null once the constructor finishes, because every path ends with a non-null type.
     */
    override val urlType: String?
    private val valuelessParams: ArrayList<String>
    /**
     * Parameters whose names anyContainedBy matches with "_kgologin_" or "_renvitro_", minus the
     * lat, lon, capabilities and "_kgologin_state" names; also holds the final type.
     */
    private val nativeParams: MutableMap<String, MutableList<String>>
    /**
     * Every valued parameter that did not go to nativeParams.
     */
    private val externalParams: MutableMap<String, MutableList<String>>
    /**
     * Every valued parameter, native or not, plus the final type.
     */
    private val internalParams: MutableMap<String, MutableList<String>>
    /**
     * Set for each "_renvitro_navigationparent" value, so the last one wins, while both maps keep
     * only the first.
     */
    override var navigationParent: String? = null
        private set

    /**
     * Result of type inference: PathTarget carries the string range to replace and the page path
     * to put there, and is always typed "web".
     */
    private sealed class UrlTarget(val type: String){
        class PathTarget(val range: IntRange, val path: String?) : UrlTarget("web")

        class TypedTarget(type: String) : UrlTarget(type)
    }

    init {
        if (originalUrl.isBlank()) {
            throw Exception("URI is blank")
        }

        valuelessParams = ArrayList<String>()
        nativeParams = mutableMapOf<String, MutableList<String>>()
        externalParams = mutableMapOf<String, MutableList<String>>()
        internalParams = mutableMapOf<String, MutableList<String>>()

        // normalizeScheme lowercases the scheme, so the scheme comparisons below match "KGO" as
        // well as "kgo".
        var uri = Uri.parse(originalUrl).normalizeScheme()
        if (uri.isRelative) {
            val baseUrl = baseUrlSupplier()
            // Resolution needs a base URL that OkHttp can parse; otherwise the relative Uri is
            // kept and may fail the scheme check below.
            uri = baseUrl?.toHttpUrlOrNull()
                ?.resolve(originalUrl)
                ?.toString()
                ?.let { Uri.parse(it) } ?: uri
        }

        val scheme: String? = uri.scheme
        if (scheme == null) {
            throw Exception("Unable to determine scheme for URI: $uri")
        }

        var urlType: String? = null
        if (setOf(schemeSupplier(), "kgo")
                .contains(scheme)
        ) {
            urlType = uri.host.orNull()

            if (urlType == null) {
                urlType = uri.getQueryParameter("_renvitro_type")
            }

            if (!kgoTypes.contains(urlType)) {
                urlType = null
            }

            if (urlType == null) {
                urlType = "web"
            }

            val typeSet =
                setOf("web", "api")

            if (typeSet.contains(urlType)) {
                val segments = uri.pathSegments
                val basePath = Uri.parse(pageUrlSupplier()).buildUpon()
                for (segment in segments) {
                    basePath.appendPath(segment)
                }

                // Only valued parameters go through appendQueryParameter; null-valued names are
                // gathered so they can be written back without "=".
                if (uri.encodedQuery != null && uri.encodedQuery!!.isNotEmpty()) {
                    val parser = UrlQuerySanitizer()
                    parser.setAllowUnregisteredParamaters(true)
                    parser.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
                    uri.encodedQuery?.let { parser.parseQuery(it) }

                    val valuelessPath = ArrayList<String>()

                    for (param in parser.parameterList) {
                        val parameter: String = param.mParameter
                        val value: String? = param.mValue

                        if (value == null) {
                            valuelessPath.add(parameter)
                            continue
                        }

                        basePath.appendQueryParameter(parameter, value)
                    }

                    // Parameters without a value are put back in front of the rebuilt query
                    if (!valuelessPath.isEmpty()) {
                        val baseQuery = basePath.build().encodedQuery
                        var valuelessQuery: String? = ""
                        for (i in valuelessPath.indices) {
                            valuelessQuery += Uri.encode(
                                parser.unescape(
                                    valuelessPath.get(
                                        i
                                    )
                                )
                            )
                            // An "&" follows each name except the last, unless a base query comes
                            // after it. Names ["x","y"] with base query "a=1" give "x&y&a=1", and
                            // "x&y" when no base query is present.
                            if (i < valuelessPath.size - 1 || (baseQuery != null && baseQuery.isNotEmpty())) {
                                valuelessQuery += "&"
                            }
                        }

                        // The result can be empty only if every name encodes to nothing; null then
                        // clears the query instead of leaving a bare "?".
                        if (valuelessQuery!!.isEmpty()) {
                            valuelessQuery = null
                        }

                        basePath.encodedQuery(
                            if ((baseQuery != null && baseQuery.isNotEmpty()))
                                valuelessQuery + baseQuery
                            else valuelessQuery
                        )
                    }
                }
                uri = basePath.build()
            }
        }

        // Opaque URIs such as "mailto:a@b" have no query to split, so all maps stay empty for them
        // except for the type.
        if (uri.isHierarchical) {
            if (uri.encodedQuery != null && uri.encodedQuery!!.isNotEmpty()) {
                val parser = UrlQuerySanitizer()
                parser.setAllowUnregisteredParamaters(true)
                parser.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
                uri.encodedQuery?.let { parser.parseQuery(it) }

                val parameterList = parser.parameterList
                if (parameterList != null) {
                    for (param in parameterList) {
                        val parameter: String = param.mParameter
                        val value: String? = param.mValue

                        if (value == null) {
                            valuelessParams.add(parameter)
                            continue
                        }

                        if (parameter.anyContainedBy("_kgologin_", "_renvitro_")
                            && !parameter.anyContainedBy("_renvitro_lat")
                            && !parameter.anyContainedBy("_renvitro_lon")
                            && !parameter.anyContainedBy("_renvitro_capabilities")
                            && parameter != "_kgologin_state"
                        ) {
                            // For "_renvitro_type" and "_renvitro_navigationparent", only the
                            // first value is stored. Other keys can gather several distinct
                            // values.
                            if (!(setOf(
                                    "_renvitro_type",
                                    "_renvitro_navigationparent"
                                ).contains(parameter) && nativeParams.containsKey(parameter))
                            ) {
                                addParam(nativeParams, parameter, value)
                            }

                            // This only runs for links outside the app schemes, because that
                            // branch always sets a type. The first "_renvitro_type" value is taken
                            // as given, without checking it against kgoTypes.
                            if (urlType == null && parameter == "_renvitro_type") {
                                urlType = value
                            } else if (parameter == "_renvitro_navigationparent") {
                                navigationParent = value
                            }
                        } else {
                            addParam(externalParams, parameter, value)
                        }

                        // Every valued parameter, native or external, also lands here, with the
                        // same first-value-only rule.
                        if (!(setOf(
                                "_renvitro_type",
                                "_renvitro_navigationparent"
                            ).contains(parameter) && internalParams.containsKey(parameter))
                        ) {
                            addParam(internalParams, parameter, value)
                        }
                    }
                }
            }
        }

        // Type inference for links that carry no type. Contact schemes come first, then same-page
        // links, then the "_current" rewrite on the kgo host, and "external" for anything else.
        if (urlType == null) {
            val pageUrlProvider = pageUrlSupplier
            val uriScheme = uri.scheme

            val typedTarget: UrlTarget = run {
                val customScheme = when (uriScheme) {
                    "mailto", "email" -> "email"
                    "tel", "phone" -> "phone"
                    "sms" -> "sms"
                    "webcal" -> "webcal"
                    else -> null
                }
                // mailto and email both map to "email", tel and phone to "phone"; sms and webcal
                // keep their names.
                if (customScheme != null) return@run UrlTarget.TypedTarget(customScheme)

                val pageUri = pageUrlProvider()?.let { Uri.parse(it) }
                val pageHost = pageUri?.host
                val urlHost = uri.host

                val urlSegments = uri.pathSegments
                val pageSegments = pageUri?.pathSegments
                // Same host as the page, and each page segment matches the link segment at the
                // same index. A shorter link still passes, because missing segments read as null
                // and are skipped: link "/a" against page "/a/b" counts as "web", while "/c/b"
                // does not.
                if (
                    uri.isHierarchical &&
                    pageHost == urlHost && urlSegments != null && pageSegments != null &&
                    run {
                        var ind = 0
                        var diff = false
                        for (s in pageSegments) {
                            ind += 1
                            val v = urlSegments.getOrNull(ind-1)
                            if (v != null && v != s) {
                                diff = true
                                break
                            }
                        }
                        !diff
                    }
                ) return@run UrlTarget.TypedTarget("web")

                // Any failure while reading the base URL's host counts as not being on the kgo
                // host.
                val isKgo = try {
                    Uri.parse(baseUrlSupplier()).host == urlHost
                } catch (e: Throwable) {
                    false
                }

                // On the kgo host, a path starting with "_current" is replaced by the page's path
                val ifCurrent =
                    if (isKgo && urlSegments?.firstOrNull() == "_current") {
                        val urlStr = uri.toString()
                        val index = urlStr.indexOf("/_current")
                        // The range covers "/_current" alone, so the slash before any further
                        // segment stays.
                        index..("/_current".lastIndex + index)
                    } else null

                // When the page path cannot be read, the PathTarget still gives type "web", but
                // with a null path the Uri is left unchanged.
                return@run if (ifCurrent != null) {
                    var siteUrl: String? = null
                    try {
                        siteUrl = Uri.parse(pageUrlProvider()).path
                    } catch (e: Throwable) {
                    }
                    UrlTarget.PathTarget(ifCurrent, siteUrl)
                } else {
                    UrlTarget.TypedTarget("external")
                }
            }

            urlType = typedTarget.type
            if (typedTarget is UrlTarget.PathTarget) {
                val uriStr = uri.toString()
                val sitePath = typedTarget.path
                if (sitePath != null) {
                    try {
                        uri = Uri.parse(uriStr.replaceRange(
                            typedTarget.range,
                            sitePath
                        ))
                    } catch (e: Throwable) { e.printStackTrace() }
                }
            }
        }

        // The final type is always recorded in both maps. It is added after the query pass, so it
        // does not push aside a first "_renvitro_type" value already stored.
        addParam(nativeParams, "_renvitro_type", urlType)
        addParam(internalParams, "_renvitro_type", urlType)

        absoluteUri = uri
        this.urlType = urlType
    }

    /**
     * Creates the list on first use and keeps each value once, in first-seen order. Because a new
     * key always gets its value, any stored list is non-empty.
     */
    private fun addParam(paramsMap: MutableMap<String, MutableList<String>>, key: String, value: String) {
        var pairs = paramsMap.get(key)

        if (pairs == null) {
            pairs = ArrayList<String>()
            paramsMap.put(key, pairs)
        }

        if (!pairs.contains(value)) pairs.add(value)
    }

    /**
     * Web types, decided by ContentUrl.SchemeSets.webTypes, get only the non-native parameters.
     * Every other type gets the full internal set, native names included.
     */
    override val uri: Uri
        get() {
            if (this.isWebType()) {
                return buildUri(absoluteUri, externalParams)
            } else {
                return buildUri(absoluteUri, internalParams)
            }
        }

    override val internalUri: Uri
        get() = buildUri(absoluteUri, internalParams)

    /**
     * Rebuilds a URI from the stored Uri with its query replaced by the map's pairs, in map order.
     * Valueless names then go in front, using the same "&" joining as in the constructor.
     */
    private fun buildUri(
        incUri: Uri?,
        paramsMap: Map<String, List<String>>
    ): Uri {
        var incUri = incUri
        val uriBuilder = incUri!!.normalizeScheme().buildUpon()

        // An opaque URI keeps its scheme-specific part unchanged, because it has no query to
        // clear.
        if (!incUri.isOpaque) {
            uriBuilder.clearQuery()

            for (keyPair in paramsMap.entries) {
                for (value in keyPair.value) {
                    uriBuilder.appendQueryParameter(keyPair.key, value)
                }
            }
        }

        if (!valuelessParams.isEmpty()) {
            val baseQuery = uriBuilder.build().encodedQuery
            var completeValuelessPath: String? = ""
            for (i in valuelessParams.indices) {
                completeValuelessPath += Uri.encode(UrlQuerySanitizer().unescape(valuelessParams.get(i)))
                if (i < valuelessParams.size - 1 || (baseQuery != null && baseQuery.isNotEmpty())) {
                    completeValuelessPath = completeValuelessPath + "&"
                }
            }

            if (completeValuelessPath!!.isEmpty()) {
                completeValuelessPath = null
            }

            uriBuilder.encodedQuery(
                if (baseQuery != null && baseQuery.isNotEmpty())
                    completeValuelessPath + baseQuery
                else completeValuelessPath
            )
        }

        incUri = uriBuilder.build()
        incUri = incUri!!.normalizeScheme()
        return incUri
    }

    /**
     * Uses the full internal map, while internalUrl uses only the native map, so the two can
     * differ.
     */
    override val absoluteUrl: String
        get() = internalUri.toString()

    override val urlString: String
        get() = uri.toString()

    override val scheme: String?
        get() = absoluteUri.scheme

    /**
     * With several "_renvitro_nativetab" values, the last distinct one stored is returned.
     */
    override val nativeTab: String?
        get() {
            val pairs = nativeParams.get("_renvitro_nativetab")
            return pairs?.lastOrNull()
        }

    override val nativePlugin: String?
        get() {
            val pairs = nativeParams.get("_renvitro_nativeplugin")
            return pairs?.lastOrNull()
        }

    override fun isNativeApp(): Boolean {
        return urlType == "native_app"
    }

    override val parameters: Map<String, List<String>>
        get() = internalParams

    override fun hasExternalParent(): Boolean {
        return ContentUrl.SchemeSets.externalParents.contains(navigationParent)
    }

    override fun isWebType(): Boolean {
        return ContentUrl.SchemeSets.webTypes.contains(urlType)
    }

    override fun hasValidNavigationParent(): Boolean {
        if (!hasExternalParent()) {
            val parent = navigationParent
            if (parent != null) {
                val uri = Uri.parse(parent)
                if (uri.isAbsolute && uri.isHierarchical) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Two instances are equal when all three rebuilt strings match. Different original strings can
     * therefore be equal after resolution and rebuilding.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as ImmutableRenviTroImpl
        if (this.absoluteUrl != other.absoluteUrl) {
            return false
        }
        if (this.urlString != other.urlString) {
            return false
        }
        if (this.internalUrl != other.internalUrl) {
            return false
        }
        return true
    }

    /**
     * Returns the last stored value. Since stored lists are never empty, last() does not throw for
     * a key that is present.
     */
    override fun getParam(key: String): String? {
        val pairs = internalParams.get(key)
        return pairs?.last()
    }

    /**
     * Also true for names that appeared without a value, which getParam cannot return.
     */
    override fun hasParam(key: String?): Boolean {
        return internalParams.containsKey(key) || valuelessParams.contains(key)
    }

    override fun isType(type: String?): Boolean {
        return urlType == type
    }

    /**
     * Only native parameters and the type appear here. External query parameters are dropped.
     */
    override val internalUrl: String
        get() = buildUri(absoluteUri, nativeParams).toString()

    override val nativeParameters: Map<String, List<String>>
        get() = nativeParams

    /**
     * True either from the raw original string or from a "_kgologin_action" parameter. Valueless
     * names count for the parameter check.
     */
    override fun isLogin(): Boolean {
        return originalUrl.anyContainedBy(
            LoginConstants.LOGIN_RETURN_URL
        ) || hasParam("_kgologin_action")
    }

    override fun isExternal(): Boolean {
        return urlType == "external"
    }

    override fun isDownload(): Boolean {
        return hasParam("_renvitro_download")
    }

    /**
     * Re-parses the rebuilt absolute URL. Because scheme normalization lowercases it, an "INTENT:"
     * link also matches.
     */
    override fun isIntent(): Boolean {
        val uri = Uri.parse(absoluteUrl)
        return uri?.scheme == "intent"
    }

    override fun isContactType(): Boolean {
        return setOf("phone", "email", "sms").contains(urlType)
    }

    override val path: String?
        get() = internalUri.path

    override val host: String?
        get() = internalUri.host

    /**
     * Requires both a site-switch parameter and one of the "app" or "site" types. A switch on a
     * "web" link returns false.
     */
    override fun isSiteSwitch(): Boolean {
        val switches = nativeParams.get("_renvitro_siteswitch")
        if (switches != null && !switches.isEmpty()) {
            if (urlType == "app" || urlType == "site") {
                return true
            }
        }
        return false
    }

    override fun hasNativePlugin(): Boolean {
        return nativeParams.containsKey("_renvitro_nativeplugin")
    }

    override fun isHttp(): Boolean {
        val scheme = absoluteUri.scheme
        return scheme != null && scheme.anyContainedBy("http")
    }

    /**
     * Builds a sibling from a new string with the same suppliers. A blank string or an
     * unresolvable scheme makes the constructor throw, and that becomes null here.
     */
    override fun withUrl(url: String): ContentUrl? = try {
        ImmutableRenviTroImpl(url, baseUrlSupplier, pageUrlSupplier, schemeSupplier)
    } catch (e: Exception) {
        null
    }

    class Placeholder {
    }

    /**
     * Each call rebuilds three URIs, so the cost grows with the parameter count.
     */
    override fun toString(): String {
        val absolute = this.absoluteUrl
        val external = this.urlString
        val internal = this.internalUrl
        return "ImmutableRenviTroImpl(" +
                "originalUrl='" + originalUrl +
                "'absoluteUrl='" + absolute +
                "'externalUrl='" + external +
                "'internalUrl='" + internal +
                "\')"
    }
}

/*
 * Holds one replaceable parsed URL and answers every ContentUrl query by delegating to it.
 * parseUrl builds an ImmutableRenviTroImpl from the given URL and the three provider lambdas, and
 * returns null if construction fails in any way. replaceQueryParam and addQueryParam rebuild the
 * parsed Uri and reparse it. They swap in the new value only when that reparse succeeds, so a
 * failed edit leaves the previous URL in place. requestCookies gives direct read and write access
 * to the held value, including setting it to null.
 */
package renvitro

import android.net.Uri
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication

/**
 * Mutable wrapper around a parsed URL. Each property reads from innerRenviTro and falls back to
 * null, false or an empty map when parsing failed, so a bad URL never throws here.
 */
internal class RenviTroImpl(
    originalUrl: String,
    val getAppUrl: () -> String,
    val getBaseUrl: () -> String,
    val getApplicationId: () -> String,
) : ContentUrl {
    /**
     * Null when the constructor URL fails to parse. The query edits cannot recover from null,
     * because they build from the held value's parsedUri; only assigning requestCookies replaces
     * it.
     */
    private var innerRenviTro: ContentUrl? =
        parseUrl(originalUrl)

    override val scheme: String?
        get() = innerRenviTro?.scheme

    override val schemeSpecificPart: String?
        get() = innerRenviTro?.schemeSpecificPart

    override val authority: String?
        get() = innerRenviTro?.authority

    override val userInfo: String?
        get() = innerRenviTro?.userInfo

    override val host: String?
        get() = innerRenviTro?.host

    override val lastPathSegment: String?
        get() = innerRenviTro?.lastPathSegment

    override val isRelative: Boolean
        get() = innerRenviTro?.isRelative ?: false

    override val isAbsolute: Boolean
        get() = innerRenviTro?.isAbsolute ?: false

    override val isEncoded: Boolean
        get() = innerRenviTro?.isEncoded ?: false

    override val query: String?
        get() = innerRenviTro?.query

    override val isEmptyQuery: Boolean
        get() = innerRenviTro?.isEmptyQuery ?: false

    override val fragment: String?
        get() = innerRenviTro?.fragment

    override val isFragmentPresent: Boolean
        get() = innerRenviTro?.isFragmentPresent ?: false

    override val hasAuthority: Boolean
        get() = innerRenviTro?.hasAuthority ?: false

    override val opaquePart: String?
        get() = innerRenviTro?.opaquePart

    override val isOpaque: Boolean
        get() = innerRenviTro?.isOpaque ?: false

    override val isNative: Boolean
        get() = innerRenviTro?.isNative ?: false

    override fun isHttp(): Boolean =
        innerRenviTro?.isHttp() ?: false

    override val isAppUrl: Boolean
        get() = innerRenviTro?.isAppUrl ?: false

    override val isInternal: Boolean
        get() = innerRenviTro?.isInternal ?: false

    /**
     * Exposes the held value itself. Assigning null makes every query return its fallback, and any
     * ContentUrl can be assigned, not only one built by parseUrl.
     */
    override var requestCookies: ContentUrl?
        get() = innerRenviTro
        set(value) {
            innerRenviTro = value
        }

    /**
     * Parses a separate value with the same lambdas and leaves this instance unchanged.
     */
    override fun withUrl(url: String): ContentUrl? = parseUrl(url)

    override val originalUrl: String?
        get() = innerRenviTro?.originalUrl

    override val urlType: String?
        get() = innerRenviTro?.urlType

    override val navigationParent: String?
        get() = innerRenviTro?.navigationParent

    override val internalUri: Uri?
        get() = innerRenviTro?.internalUri

    override val absoluteUrl: String?
        get() = innerRenviTro?.absoluteUrl

    override val urlString: String?
        get() = innerRenviTro?.urlString

    override val internalUrl: String?
        get() = innerRenviTro?.internalUrl

    override val nativeTab: String?
        get() = innerRenviTro?.nativeTab

    override val nativePlugin: String?
        get() = innerRenviTro?.nativePlugin

    override val parameters: Map<String, List<String>>
        get() = innerRenviTro?.parameters ?: emptyMap()

    override val nativeParameters: Map<String, List<String>>
        get() = innerRenviTro?.nativeParameters ?: emptyMap()

    override fun isNativeApp(): Boolean = innerRenviTro?.isNativeApp() ?: false

    override fun hasExternalParent(): Boolean = innerRenviTro?.hasExternalParent() ?: false

    override fun isWebType(): Boolean = innerRenviTro?.isWebType() ?: false

    override fun hasValidNavigationParent(): Boolean = innerRenviTro?.hasValidNavigationParent() ?: false

    override fun getParam(key: String): String? = innerRenviTro?.getParam(key)

    override fun hasParam(key: String?): Boolean = innerRenviTro?.hasParam(key) ?: false

    override fun isType(type: String?): Boolean = innerRenviTro?.isType(type) ?: false

    override fun isLogin(): Boolean = innerRenviTro?.isLogin() ?: false

    override fun isExternal(): Boolean = innerRenviTro?.isExternal() ?: false

    override fun isDownload(): Boolean = innerRenviTro?.isDownload() ?: false

    override fun isIntent(): Boolean = innerRenviTro?.isIntent() ?: false

    override fun isContactType(): Boolean = innerRenviTro?.isContactType() ?: false

    override fun isSiteSwitch(): Boolean = innerRenviTro?.isSiteSwitch() ?: false

    override fun hasNativePlugin(): Boolean = innerRenviTro?.hasNativePlugin() ?: false

    override val uri: Uri?
        get() = innerRenviTro?.uri

    override val parsedUri: Uri?
        get() = innerRenviTro?.parsedUri

    override val queryParameters: Map<String, List<String>>
        get() = innerRenviTro?.queryParameters ?: emptyMap()

    override val pathParameters: Map<String, List<String>>
        get() = innerRenviTro?.pathParameters ?: mapOf()

    override val path: String?
        get() = innerRenviTro?.path

    override val rawPath: String?
        get() = innerRenviTro?.rawPath

    override fun hasPort(): Boolean {
        return innerRenviTro?.hasPort() ?: false
    }

    override fun hasQueryParam(queryParamName: String?): Boolean {
        return innerRenviTro?.hasQueryParam(queryParamName) ?: false
    }

    override fun getQueryParameter(key: String): String? {
        return innerRenviTro?.getQueryParameter(key)
    }

    /**
     * Drops every occurrence of the named parameter and appends one with the new value at the end.
     * Other names keep only their first value: for example, "?a=1&b=2&b=5" with a set to 9 becomes
     * "?b=2&a=9".
     */
    override fun replaceQueryParam(
        queryParamName: String?,
        queryParamValue: String?,
    ) {
        val uri = innerRenviTro?.parsedUri
        val newUri =
            uri?.buildUpon()?.run {
                // The query is cleared and rebuilt because Uri.Builder has no call that removes a
                // single parameter.
                clearQuery()
                uri.queryParameterNames.forEach { queryName ->
                    if (queryName != queryParamName) {
                        appendQueryParameter(
                            queryName,
                            uri.getQueryParameter(queryName),
                        )
                    }
                }
                // The parameter is appended even if it was not present before.
                appendQueryParameter(queryParamName, queryParamValue)
                build()
            }

        val newRenviTro =
            newUri?.let { parseUrl(it.toString()) }

        // Either there was no held value or the rebuilt URL failed to parse. In both cases the
        // held value stays as it was.
        if (newRenviTro == null) {
            Timber.e("RenviTro was not in a valid state before attempting to replace param")
        }

        innerRenviTro = newRenviTro ?: innerRenviTro
    }

    /**
     * Two wrappers are equal when their held values are equal, so two wrappers whose URLs both
     * failed to parse (both null) compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as RenviTroImpl

        return innerRenviTro == other.innerRenviTro
    }

    /**
     * Appends without removing existing entries: for example, "?a=1" with a=2 added becomes
     * "?a=1&a=2".
     */
    override fun addQueryParam(
        key: String,
        queryParamValue: String?,
    ) {

        val newUri =
            innerRenviTro?.parsedUri?.buildUpon()?.run {
                appendQueryParameter(key, queryParamValue)
                build()
            }

        val newRenviTro =
            newUri?.let { parseUrl(it.toString()) }

        if (newRenviTro == null) {
            Timber.e("RenviTro was not in a valid state before attempting to add param")
        }
        innerRenviTro = newRenviTro ?: innerRenviTro
    }

    override fun isSameOrigin(urlToCheck: String?): Boolean {
        return innerRenviTro?.isSameOrigin(urlToCheck) ?: false
    }

    override fun toString(): String {
        return "RenviTroImpl(innerRenviTro=$innerRenviTro)"
    }

    /**
     * Throwable is caught so that any failure while constructing the URL yields null instead of
     * propagating. Logging happens only when a Timber tree is planted.
     */
    fun parseUrl(url: String): ImmutableRenviTroImpl? {
        return try {
            val getAppUrl = getAppUrl
            val getBaseUrl = getBaseUrl
            val getApplicationId = getApplicationId
            // Each call builds a new value, so the edit methods replace the held object rather
            // than changing it.
            ImmutableRenviTroImpl(url, getAppUrl, getBaseUrl, getApplicationId)
        } catch (e: Throwable) {
            // A throwable without a message is logged with a generic message instead.
            val msg = e.message ?: "Error creating RenviTro"
            if (Timber.treeCount > 0) {
                val tag = KurogoApplication.TAG
                Timber.tag(tag).e(e, msg)
            }
            null
        }
    }
}

package renvitro

import android.content.Context
import app.auth2.AppConfig

/**
 * The factory of the app's URL type (also known to its callers as RenviTroCreator). The start
 * sets the three suppliers (the server's root URL, the site's base URL, the app's config) and
 * calls [init] once the site's base URL is known; the container supplies the site in use, which
 * pages are judged against before that start's base URL.
 */
object ExternalLoginSupport {
    /** Gives the server's root URL, against which relative links resolve. */
    @JvmField
    var urlProvider: Function0<*>? = null

    /** Gives the site's base URL, onto which kgo://web/ paths are put. */
    @JvmField
    var intentProvider: Function0<*>? = null

    /** Gives the base URL of the site in use (its hello's), which a site switch changes; null until known. */
    @JvmField
    var siteUrlProvider: Function0<*>? = null

    /** Gives the app's config, whose identifier is the app's own URL scheme. */
    @JvmField
    var resultCallback: Function0<*>? = null

    @JvmStatic
    var baseUrl: String? = null
        private set

    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context, baseUrl: String) {
        this.context = context.applicationContext
        this.baseUrl = baseUrl
    }

    /** A URL of the app's type, or null when it can't be parsed. */
    @JvmStatic
    fun create(url: String): ContentUrl? {
        val renviTro = build(url)
        return if (renviTro.scheme == null) null else renviTro
    }

    private fun build(url: String): RenviTroImpl = RenviTroImpl(
        url,
        { urlProvider?.invoke() as String? ?: baseUrl ?: "" },
        { siteUrlProvider?.invoke() as String? ?: baseUrl ?: intentProvider?.invoke() as String? ?: "" },
        { ((resultCallback?.invoke() as AppConfig?)?.appScheme() ?: AppConfig.INSTANCE.appScheme()) },
    )

    /** [url] as the app's URL type even when it can't be parsed (then it is not valid and opens nothing). */
    @JvmStatic
    fun wrap(url: String): ContentUrl = build(url)

    @JvmStatic
    fun parse(url: String?): ContentUrl? = if (url.isNullOrBlank()) null else create(url)

    @JvmStatic
    fun parseOrNull(url: String?): ContentUrl? = parse(url)

    @JvmStatic
    fun fromUrl(url: String?): ContentUrl? = parse(url)
}

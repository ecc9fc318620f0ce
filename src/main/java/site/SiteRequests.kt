package site

/**
 * A change of the site the app talks to, asked for by a link and handed to
 * PreferencesHolder.requestChange.
 */
sealed class SiteRequest {
    /** The root URL of the site (or app) to go to. */
    abstract val siteUrl: String

    /** What to open there once it is loaded; null: its home. */
    abstract val redirectUrl: String?

    /** The site's hello endpoint: what the API session requests for it. */
    val url: String
        get() = siteUrl.trimEnd('/') + "/kurogo/hello.json"

    /** Query parameters of that request (none of its own: the session adds capabilities and location). */
    val params: Map<String, List<String?>>
        get() = emptyMap()
}

/**
 * Switch to another site of the server's `sites.json` (a `_renvitro_siteswitch` link): hello from
 * [siteUrl], tabs rebuilt, then [redirectUrl] opened. Also read as site.SiteSelectionEvent.
 */
data class SiteSwitchRequest(
    override val siteUrl: String,
    override val redirectUrl: String?,
) : SiteRequest()

/**
 * Switch to another app (a link of type `app`): the cached config is dropped and everything is
 * loaded again (AppActionProvider kind 3, then ConfigReloadJob); [redirectUrl] is the app's URL.
 */
data class AppSwitchRequest(
    override val siteUrl: String,
    override val redirectUrl: String?,
) : SiteRequest()

/** The site URL in use and the URL to open first on it, as PreferencesHolder.urlUpdates hands them on. */
data class SiteUrls(
    val siteUrl: String?,
    val launchUrl: String?,
)

package site

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The site the app talks to, kept in [preferences]: `KurogoURL` (the site root a site switch chose;
 * unset, [defaultUrl] serves: the app's own server) and `launch_url` (what to open first there).
 * It is also the app's SiteRequestRepository: links ask for a site or app switch with
 * [requestChange]; the API session says hello to the new site from [requests], the container runs
 * the app-switch reset from [appSwitchRequests].
 */
class PreferencesHolder(
    @JvmField val preferences: SharedPreferences,
    private val defaultUrl: () -> String?,
) {
    /** The site URL and launch URL in use, each time they change. */
    @JvmField
    val urlUpdates = SiteUrlUpdates(SiteUrls(currentUrl(), launchUrl()))

    private val siteSwitches = MutableSharedFlow<SiteSwitchRequest>(extraBufferCapacity = 8)
    private val appSwitches = MutableSharedFlow<AppSwitchRequest>(extraBufferCapacity = 8)

    /** Site switches, in order: each one a hello request to the new site. */
    val requests: SharedFlow<SiteSwitchRequest> = siteSwitches.asSharedFlow()

    /** App switches, in order. */
    val appSwitchRequests: SharedFlow<AppSwitchRequest> = appSwitches.asSharedFlow()

    /** The site root in use: the one a site switch stored, else the default. */
    fun currentUrl(): String? = preferences.getString(KEY_SITE_URL, null) ?: defaultUrl()

    /** The URL to open first on the current site, if a switch asked for one. */
    fun launchUrl(): String? = preferences.getString(KEY_LAUNCH_URL, null)

    /**
     * A site switch is stored (its URL and launch URL survive a restart) and passed on to
     * [requests]; an app switch goes to [appSwitchRequests], whose reset clears the stored URLs.
     */
    suspend fun requestChange(request: SiteRequest) {
        when (request) {
            is SiteSwitchRequest -> {
                preferences.edit()
                    .putString(KEY_SITE_URL, request.siteUrl)
                    .putString(KEY_LAUNCH_URL, request.redirectUrl)
                    .apply()
                urlUpdates.emit(SiteUrls(request.siteUrl, request.redirectUrl))
                siteSwitches.emit(request)
            }
            is AppSwitchRequest -> appSwitches.emit(request)
        }
    }

    /** Hands the latest SiteUrls on to observers; emit does not suspend, so Java calls it too. */
    class SiteUrlUpdates(initial: SiteUrls) {
        private val state = MutableStateFlow(initial)

        val flow: StateFlow<SiteUrls> = state.asStateFlow()

        val value: SiteUrls
            get() = state.value

        fun emit(urls: SiteUrls) {
            state.value = urls
        }
    }

    companion object {
        const val KEY_SITE_URL = "KurogoURL"
        const val KEY_LAUNCH_URL = "launch_url"
    }
}

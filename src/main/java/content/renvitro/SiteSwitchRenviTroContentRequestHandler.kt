/*
 * Both methods look up, in the current value of the sites StateFlow, the site whose id equals
 * _renvitro_siteswitch. canHandleContentRequest accepts content of kind "site" only when that site
 * has a URL. onHandleContentRequest repeats the lookup, posts a SiteSwitchRequest with that URL
 * and a redirect target to the repository on GlobalScope, and returns Handled. The config must
 * still list the site when the handler runs.
 */
package content.renvitro

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.StateFlow
import app.api.SitesApiResponse
import app.content.ContentRequest
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import result.ContentResult as ContentRequestResult
import site.SiteRequestRepository
import site.SiteSwitchRequest
import support.CookieHeaders
import app.ui.UriUtils

/**
 * Switches to another site listed in the sites config when the URL names it by _renvitro_siteswitch.
 */
class SiteSwitchRenviTroContentRequestHandler(
    private val siteRequestRepository: SiteRequestRepository,
    private val sitesConfigs: StateFlow<SitesApiResponse?>,
    coroutineScope: GlobalScope,
) : ContentRequestHandler {
    private val coroutineScope: CoroutineScope = coroutineScope

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        val renviTro = contentRequest.content
        val result =
            if (renviTro.kind() == "site") {
                val siteParam = renviTro.getParam("_renvitro_siteswitch")
                // find takes the first site with a matching id, so duplicate ids resolve to the
                // earliest entry. A null config, a null sites list or no matching id gives false.
                val siteUrl = sitesConfigs.value?.sites?.find { it.id == siteParam }?.url
                siteUrl != null
            } else false

        Timber.d("canHandleContentRequest: $result")

        return result
    }

    override fun onHandleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        CookieHeaders.onHandle(this, contentRequest)
        val renviTro = contentRequest.content
        val siteParam = renviTro.getParam("_renvitro_siteswitch")
        // The non-null assertion throws NullPointerException if the config has changed since
        // canHandleContentRequest and no longer lists the site with a URL.
        val siteUrl = sitesConfigs.value?.sites?.find { it.id == siteParam }?.url!!
        // With a content URL, the fixed parameters are appended and the result becomes the
        // redirect. With no URL, the redirect is the site URL itself, so both request fields
        // match.
        val redirectUrl = renviTro.url()?.let { UriUtils.appendFixedParameters(it) } ?: siteUrl
        coroutineScope.launch {
            siteRequestRepository.requestChange(SiteSwitchRequest(siteUrl, redirectUrl))
        }
        return ContentRequestResult.Handled
    }

    companion object {
        init {
            "SiteSwitchRenviTroContentRequestHandler".take(23)
        }
    }
}

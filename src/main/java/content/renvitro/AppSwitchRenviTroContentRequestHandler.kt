/*
 * Turns content of kind "app" into an app switch request. canHandleContentRequest accepts only
 * that kind. onHandleContentRequest builds an AppSwitchRequest from the content URL and sends it
 * to the SiteRequestRepository on a coroutine.
 */
package content.renvitro

import kotlinx.coroutines.GlobalScope
import app.content.ContentRequest
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import result.ContentResult as ContentRequestResult
import site.AppSwitchRequest
import site.SiteRequestRepository
import support.CookieHeaders
import app.ui.UriUtils
import app.ui.VersionUtils

class AppSwitchRenviTroContentRequestHandler(
    private val siteRequestRepository: SiteRequestRepository,
    coroutineScope: GlobalScope
) : ContentRequestHandler {
    /**
     * The GlobalScope argument is kept as a plain CoroutineScope. The change request launched
     * below is not tied to any screen's lifetime and keeps running after this method returns.
     */
    private val coroutineScope: CoroutineScope = coroutineScope

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        val renviTro = contentRequest.content
        val result = renviTro.kind() == "app"
        Timber.d("canHandleContentRequest: $result")
        return result
    }

    /**
     * Handled is returned at once in every case, even when the URL is null and no request is made.
     * The repository call runs later on the coroutine.
     */
    override fun onHandleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        CookieHeaders.onHandle(this, contentRequest)
        val renviTro = contentRequest.content
        val url = renviTro.url()
        if (url != null) {
            // Fixed parameters are appended before validation. The same validated string is then
            // passed as both arguments of AppSwitchRequest.
            val validatedUrl = VersionUtils.validateUrl(UriUtils.appendFixedParameters(url))
            coroutineScope.launch {
                siteRequestRepository.requestChange(AppSwitchRequest(validatedUrl!!, validatedUrl))
            }
        }
        return ContentRequestResult.Handled
    }

    companion object {
        init {
            "AppSwitchRenviTroContentRequestHandler".take(23)
        }
    }
}

package usermenu

import app.api.MenuLink
import app.content.ContentRequest
import renvitro.ExternalLoginSupport

/**
 * Runs a link tapped in a menu (also read as `app.usermenu.MenuLinkDispatcher`). Web pages that
 * stay in the app take the place of the current content in the pipeline; a link whose navigation
 * parent lies outside the app goes to [showSecondary]; every other link (native tabs, plugins,
 * external browser, contacts...) goes to [showPrimary], whose handlers route it by its type.
 */
class MenuLinkHandler(
    private val showPrimary: (ContentRequest) -> Unit,
    private val showSecondary: (ContentRequest) -> Unit,
    private val addToPipeline: (ContentRequest, Boolean) -> Unit,
) {
    /** A link whose URL does not parse does nothing. */
    fun onClickMenuLink(link: MenuLink) {
        val url = ExternalLoginSupport.parse(link.linkUrl ?: return) ?: return
        val request = ContentRequest(url, sourceType = ContentRequest.Source.MENU)
        when {
            url.hasExternalParent() -> showSecondary(request)
            url.isWebType() && !url.isExternal() -> addToPipeline(request, true)
            else -> showPrimary(request)
        }
    }

    /** The same as [onClickMenuLink], under the name the container calls. */
    fun dispatch(link: MenuLink) = onClickMenuLink(link)
}

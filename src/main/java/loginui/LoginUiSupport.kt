package loginui

import renvitro.ContentUrl

/**
 * How a login link (`_kgologin_action`) is run: an internal login loads its page in the app's own
 * content pipeline, any other one runs in the browser.
 */
object LoginUiSupport {
    /** `_kgologin_action=internal` (or `internal_login`), or `_kgologin_internal=1`/`true`. */
    @JvmStatic
    fun isInternalLogin(url: ContentUrl): Boolean {
        val action = url.getParam("_kgologin_action")?.lowercase()
        val internal = url.getParam("_kgologin_internal")?.lowercase()
        return action == "internal" || action == "internal_login" || internal == "1" || internal == "true"
    }

    /**
     * The page an internal login shows: the link's `_kgologin_target`, else the link itself, else
     * the login-token URL waiting for the login.
     */
    @JvmStatic
    fun resolveTarget(url: ContentUrl, pendingExtLoginUrl: String?): String? =
        url.getParam("_kgologin_target") ?: url.urlString ?: pendingExtLoginUrl
}

package access

import renvitro.ContentUrl
import session.SessionToken

/** Decides whether a native link is already answered by the native screen on show. */
object AccessChecker {
    /** True when [session] shows the native screen [url] asks for (same plugin or app and the same link). */
    @JvmStatic
    fun matches(session: SessionToken, url: ContentUrl): Boolean {
        val shown = session.url ?: return false
        return shown.nativePlugin == url.nativePlugin && shown.absoluteUrl == url.absoluteUrl
    }
}

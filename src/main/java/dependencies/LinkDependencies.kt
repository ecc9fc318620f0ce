package dependencies

import app.content.ContentRequest
import session.SessionToken

/** The site's look for links opened outside the app: its navbar colour, null until the site config is known. */
fun interface ExternalLinkResolver {
    fun navbarBackgroundColor(): Int?
}

/** Opens a request in the tab at an index (the container's requestSwitchTab). */
fun interface TabNavigator {
    fun openTab(index: Int, request: ContentRequest)
}

/** The app's tabs as the link handlers use them: a link naming another tab's stack opens there. */
interface ServiceDependency : TabNavigator

/** Asks a plugin to show native content for a request (the container's requestNativeContentFromPlugin). */
interface LinkRouter {
    suspend fun requestNativeContent(request: ContentRequest)
}

/** The native screen on show, for native links; null while the app shows no activity to open one from. */
fun interface SessionStore {
    fun currentSession(): SessionToken?
}

/** What a link's URL becomes before the app loads it (the container's UriUtils.appendFixedParameters). */
fun interface UrlRewriter {
    fun rewrite(url: String): String
}

package model

import app.api.ApiSequencer

/** A site the app can say hello to: its root URL and the hello endpoint under it ([platformId]). */
data class SiteEndpoint(val siteUrl: String) {
    /** The site's hello URL ("<siteUrl>/kurogo/hello.json"), the one a hello request is sent to. */
    fun platformId(): String = ApiSequencer.helloUrlOf(siteUrl)
}

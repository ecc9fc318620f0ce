package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import renvitro.ContentUrl

/**
 * Whether and how URLs are sent to the login redirect, set once by the container
 * (installLoginRedirect): [enabled], the [scope] the redirect runs in, the [urlFilter] a URL must
 * pass, and [onRedirect], which takes it over (it hands it to the API event bus's login redirects).
 */
object LoginRedirectSettings {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    @Volatile
    var scope: CoroutineScope? = null

    @JvmStatic
    @Volatile
    var urlFilter: (ContentUrl) -> Boolean = { false }

    @JvmStatic
    @Volatile
    var onRedirect: ((ContentUrl) -> Any?)? = null

    /** Whether [url] goes to the login redirect. */
    @JvmStatic
    fun shouldRedirect(url: ContentUrl): Boolean = enabled && onRedirect != null && urlFilter(url)

    /**
     * Hands [url] to [onRedirect] in [scope] when it should be redirected; returns the job, or null
     * when the URL is not redirected (the caller handles it as usual).
     */
    @JvmStatic
    fun redirect(url: ContentUrl): Job? {
        if (!shouldRedirect(url)) return null
        val target = scope ?: return null
        val handler = onRedirect ?: return null
        return target.launch { handler(url) }
    }
}

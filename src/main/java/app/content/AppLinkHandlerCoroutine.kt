/*
 * Checks an incoming app link against the host of the hello response's app URL and, on a match,
 * hands it to the owner's link resolver with the messaging tab index; a mismatch is only logged.
 */
package app.content

import renvitro.ContentUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.net.URI
import timber.log.Timber as Logger

/**
 * Handles app link when it is deemed relevant to the app's service.
 */
class AppLinkHandlerCoroutine(
    private val owner: AppLinkHandler,
    private val appLink: ContentUrl,
    private val request: ContentRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        suspend fun linkIsInValidDomain(): Boolean {
            // Only paths containing kurogo_messaging look up the tab index, since that lookup
            // suspends until login settles.
            val tabIndexForMessaging = if (appLink.path()?.contains("kurogo_messaging") == true) {
                owner.determineTabIndexForMessages()
            } else {
                null
            }
            val uriHost = appLink.uri()?.host ?: ""
            val appUrl = owner.hello.first().appUrl
            return when {
                // An exact host comparison: a missing host gives an empty string, which is
                // rejected explicitly.
                uriHost.isEmpty() || appUrl?.let { hostOf(it) }?.equals(uriHost, ignoreCase = true) != true -> {
                    Logger.i("Ignoring app link - app URL: $appUrl, link host: $uriHost")
                    false
                }

                else -> {
                    owner.linkResolver.resolve(tabIndexForMessaging, request)
                    true
                }
            }
        }
        linkIsInValidDomain()
    }

    /**
     * A value without a scheme has no parsed host, so it is retried as a network path; any parse
     * failure gives null.
     */
    private fun hostOf(url: String): String? =
        runCatching { URI(url).host ?: URI("//$url").host }.getOrNull()
}

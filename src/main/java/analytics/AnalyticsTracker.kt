package analytics

import timber.log.Timber

/**
 * Records app events (a screen shown, a link followed, ...) in the app log, each tagged with the
 * installation and session ids of the [sessionStore]; [eventCount] counts what was recorded.
 */
class AnalyticsTracker(private val sessionStore: SessionStore) {
    @Volatile
    var eventCount: Int = 0
        private set

    fun trackEvent(name: String, attributes: Map<String, String?> = emptyMap()) {
        synchronized(this) { eventCount++ }
        Timber.i(
            "Event %s %s (installation %s, session %s)",
            name,
            attributes.filterValues { it != null },
            sessionStore.installationId,
            sessionStore.sessionId,
        )
    }

    /** A screen (page URL) the user was shown. */
    fun trackScreen(url: String) = trackEvent("screen", mapOf("url" to url))
}

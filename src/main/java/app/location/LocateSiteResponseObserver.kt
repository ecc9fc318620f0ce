package app.location

import app.api.LocateSiteApiResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The coroutine LocateSiteSession launches: shows the locate-site prompt of each locate-site
 * response (that has a message) for as long as the app runs. The continuation argument is the
 * Java launch shape's and unused.
 */
class LocateSiteResponseObserver(
    private val locateSiteApiResponse: StateFlow<LocateSiteApiResponse?>,
    private val session: LocateSiteSession,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocationSwitchCollector(locateSiteApiResponse, session).collect()
    }
}

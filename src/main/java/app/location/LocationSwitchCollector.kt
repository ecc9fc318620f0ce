package app.location

import app.api.LocateSiteApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

/** Shows the locate-site prompt for every response that has a message. */
class LocationSwitchCollector(
    private val flow: Flow<LocateSiteApiResponse?>,
    private val handler: LocateSiteSession
) {
    suspend fun collect() {
        // Only responses whose promptData has a "message" key reach the dialog; others are dropped
        // before any dialog is dismissed or shown.
        flow.filterNotNull().filter { response ->
            "message" in response.promptData
        }.collect(locateSiteUpdateFunction(handler))
    }
}

package app.location

import app.api.LocateSiteApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class LocationSwitchCollector(
    private val flow: Flow<LocateSiteApiResponse>,
    private val handler: LocateSiteSession
) {
    suspend fun collect() {
        // Only responses whose promptData has a "message" key reach the dialog; others are dropped
        // before any dialog is dismissed or shown.
        O4.L_2(flow, 0).filter { response ->
            "message" in response.promptData
        }.collect(locateSiteUpdateFunction(handler))
    }
}

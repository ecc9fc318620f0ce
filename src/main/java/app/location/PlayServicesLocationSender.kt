/*
 * Passes each given location result unchanged to the wrapped flow collector's emit.
 */
package app.location

import kotlinx.coroutines.flow.FlowCollector

class PlayServicesLocationSender(
    private val collector: FlowCollector<LocationResult2>
) {
    suspend fun sendLocation(location: LocationResult2) {
        collector.emit(location)
    }
}

/*
 * Reports a failed location lookup by emitting an error result, wrapping
 * LocationException.ResolutionRequiredException.INSTANCE, to the given flow collector.
 */
package app.location

import app.location.LocationException
import kotlinx.coroutines.flow.FlowCollector

class PlayServicesLocationEmitter(
    private val collector: FlowCollector<LocationResult2>
) {
    suspend fun emit() {
        val error = LocationException.ResolutionRequiredException.INSTANCE
        collector.emit(
            LocationResult2.ErrorResult(error)
        )
    }
}

/*
 * Wraps an activity result flow so collectors see only the results LoginActivityResultFilter lets
 * through, applied afresh on each collection.
 */
package app.dependencies

import activity.ActivityResultEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoginActivityResultFlow(private val emit: Flow<ActivityResultEvent>) : Flow<ActivityResultEvent> {
    override suspend fun collect(collector: FlowCollector<ActivityResultEvent>) {
        emit.collect(LoginActivityResultFilter(collector))
    }
}

package flows

import activity.LifecycleEvent
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Activity lifecycle events narrowed by [kind]: 2 keeps the pause and resume events (the ones
 * that show or hide the content); any other kind passes every event.
 */
class ActivityFlow(private val source: Flow<LifecycleEvent>, private val kind: Int) : Flow<LifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<LifecycleEvent>) {
        source.collect { event ->
            if (kind != 2 || event.event == Lifecycle.Event.ON_PAUSE || event.event == Lifecycle.Event.ON_RESUME) {
                collector.emit(event)
            }
        }
    }
}

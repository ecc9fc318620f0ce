package app.content

import activity.LifecycleEvent
import activity.UntrackedActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The lifecycle events of the activities that host content: with [kind] 1, events of activities
 * the monitor leaves out ([UntrackedActivity]) are dropped.
 */
class LifecycleEventsFlow(private val source: Flow<LifecycleEvent>, private val kind: Int) : Flow<LifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<LifecycleEvent>) {
        source.collect { event ->
            if (kind != 1 || !UntrackedActivity::class.java.isAssignableFrom(event.activityClass)) {
                collector.emit(event)
            }
        }
    }
}

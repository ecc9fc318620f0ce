package flows

import activity.LifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lifecycle events without repeats: with [kind] 2 an event equal to the previous one (a second
 * resume of the same activity class) is dropped.
 */
class ResumedActivityFlow(private val source: Flow<LifecycleEvent>, private val kind: Int) : Flow<LifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<LifecycleEvent>) {
        var last: LifecycleEvent? = null
        source.collect { event ->
            if (kind != 2 || event != last) {
                last = event
                collector.emit(event)
            }
        }
    }
}

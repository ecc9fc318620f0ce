/*
 * Turns activity lifecycle events into visibility flags: pause emits false, resume emits true, and
 * every other event is dropped, so downstream sees only those two changes.
 */
package app.content

import activity.LifecycleEvent as ActivityEvent
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [ActivityEvent] to a visibility flag.
 */
class PageVisibilityFilter<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as ActivityEvent).event.run {
            when (this) {
                Lifecycle.Event.ON_PAUSE -> false
                Lifecycle.Event.ON_RESUME -> true
                else -> null
            }
        }?.let { downstream.emit(it) }
    }
}

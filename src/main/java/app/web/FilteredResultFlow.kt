/*
 * Wraps an activity-result flow so that collectors receive only events whose requestCode matches
 * the given one, in upstream order and without extra buffering.
 */
package app.web

import activity.ActivityResultEvent as ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredResultFlow(
    private val upstream: Flow<ActivityResult>,
    private val requestCode: Int
) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect {
            if (it.requestCode == requestCode) {
                collector.emit(it)
            }
        }
    }
}

package flowutil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** Flow helpers the tab-selection collectors use. */
object FlowHelper {
    /** [flow] with each value passed on [millis] ms after it came (0: after a dispatch). */
    fun <T> delayed(flow: Flow<T>, millis: Long): Flow<T> = flow.onEach { delay(millis) }

    /** Collects [flow], running [action] for each value in turn. */
    suspend fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collect { action(it) }
    }
}

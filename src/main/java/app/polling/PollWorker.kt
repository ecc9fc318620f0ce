package app.polling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import navigation.Poller
import kotlin.coroutines.Continuation

/**
 * The job AppServiceProvider launches in a [Poller]'s scope: it becomes the poller's [Poller.job]
 * (so the next dialog cancels it) and ends when the poller's open dialog has closed.
 * [completion] is the decompiled frame's continuation (always null from Java) and is not used.
 */
class PollWorker(
    private val poller: Poller,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val job = scope.coroutineContext[Job]
        poller.job = job
        try {
            if (poller.host != null) poller.messages.first()
        } finally {
            if (poller.job === job) poller.job = null
        }
    }
}

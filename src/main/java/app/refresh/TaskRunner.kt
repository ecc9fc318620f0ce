package app.refresh

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/** A job the app repeats while it runs (a refresh of data that goes stale). */
fun interface PeriodicTask {
    suspend fun run()
}

/**
 * Runs [task] in [scope] every [intervalMillis]: [start] runs it at once and then after each
 * interval, until [stop] or the scope ends. A failing run is logged and the next one still comes.
 */
class TaskRunner(
    private val scope: CoroutineScope,
    private val task: PeriodicTask,
    @JvmField val intervalMillis: Long,
) {
    private var job: Job? = null

    val isRunning: Boolean
        get() = job?.isActive == true

    /** Starts the runs; does nothing while they already run. */
    @Synchronized
    fun start(): Job {
        job?.takeIf { it.isActive }?.let { return it }
        return scope.launch {
            while (isActive) {
                try {
                    task.run()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Periodic task failed")
                }
                delay(intervalMillis.coerceAtLeast(1L))
            }
        }.also { job = it }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}

package app.lock

import app.di.AppLockCoordinator
import kotlin.coroutines.Continuation
import java.util.Timer
import java.util.TimerTask

/**
 * AppLockCoordinator's foreground watch: when the app goes to the background a timer task is set
 * for the lock timeout (the repository's shortest one); if it fires before the app comes back the
 * repository recomputes its state, which locks the app. Coming back in time cancels the task.
 */
class LockStateCollector(
    private val coordinator: AppLockCoordinator,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(isInForeground: Any?) {
        val repository = coordinator.logger as AppLockRepository
        val timer = (coordinator.scope as Lazy<*>).value as Timer
        synchronized(coordinator) {
            (coordinator.store as? TimerTask)?.cancel()
            coordinator.store = null
            if (isInForeground == false) {
                val timeout = repository.timeoutFlow.value as Long? ?: return
                val task = object : TimerTask() {
                    override fun run() {
                        repository.refreshState()
                    }
                }
                coordinator.store = task
                timer.schedule(task, timeout)
            }
        }
    }
}

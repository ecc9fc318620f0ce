package activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import timber.log.Timber

/**
 * Logs every activity lifecycle event the monitor reports (class and event), for the whole life of
 * the process: the monitor lives as long as the application, so the collection runs in GlobalScope.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun trackActivityEvents(monitor: ActivityLifecycleMonitor): Job =
    monitor.lifecycleEventsFlow
        .onEach { event -> Timber.d("Activity %s: %s", event.activityClass.simpleName, event.event) }
        .launchIn(GlobalScope + Dispatchers.Unconfined)

/**
 * Follows the app's started activities in [scope]: logs when the first activity starts (the app
 * enters the foreground) and when the last one stops (it leaves it), with the foreground state the
 * monitor derived from its started count.
 */
fun observeStartedActivities(scope: CoroutineScope, monitor: ActivityLifecycleMonitor): Job =
    monitor.foregroundTransitionsFlow
        .onEach { transition ->
            when (transition) {
                is ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground ->
                    Timber.i("App entered the foreground with %s (started: %d)", transition.activity.javaClass.simpleName, monitor.startedCount)
                is ActivityLifecycleMonitor.ActivityEvent.LastEnteringBackground ->
                    Timber.i("App left the foreground from %s (in foreground: %s)", transition.activity.javaClass.simpleName, monitor.isInForeground.value)
            }
        }
        .launchIn(scope)

package app.presenters

import activity.ActivityLifecycleMonitor

/** The user interface content is shown in: the current activity, waited for when there is none yet. */
class Store(private val monitor: ActivityLifecycleMonitor) : suspend () -> Any? {
    override suspend fun invoke(): Any? = monitor.getActivity()
}

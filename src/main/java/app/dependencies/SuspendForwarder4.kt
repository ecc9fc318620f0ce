/*
 * Suspends until the activity lifecycle monitor's deliver returns, then returns that value.
 */
package app.dependencies

import activity.ActivityLifecycleMonitor

internal class SuspendForwarder4(private val monitor: ActivityLifecycleMonitor) {
    suspend operator fun invoke(): Any? {
        return monitor.deliver()
    }
}

/*
 * Suspends on the lifecycle monitor's deliver and returns its result typed as a Context.
 */
package app.dependencies

import android.content.Context

import activity.ActivityLifecycleMonitor

internal class SuspendForwarder2(private val monitor: ActivityLifecycleMonitor) {
    suspend operator fun invoke(): Context {
        return monitor.deliver()
    }
}

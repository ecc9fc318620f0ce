package app.dependencies

import activity.ActivityLifecycleMonitor

/**
 * Suspends until the lifecycle monitor delivers a value and returns it unchanged.
 */
internal class SuspendForwarder1(private val monitor: ActivityLifecycleMonitor) {
    /**
     * The function-reference form ContextServiceProvider kind 2 builds (`monitor::getActivity`): the
     * receiver is the monitor; arity, owner, name, signature and flags are taken and not used.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        this(receiver as ActivityLifecycleMonitor)

    suspend operator fun invoke(): Any? {
        return monitor.deliver()
    }
}

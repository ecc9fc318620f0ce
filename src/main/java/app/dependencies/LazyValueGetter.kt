package app.dependencies

import kotlinx.coroutines.flow.StateFlow

/**
 * Reads the state flow's current value without suspending.
 */
internal class LazyValueGetter(private val lazy: StateFlow<*>) {
    /** The property-reference form `flow::value` (ScreenDependencyProvider kind 2); only the flow counts. */
    @Suppress("UNUSED_PARAMETER")
    constructor(flow: StateFlow<*>, owner: Class<*>?, name: String?, signature: String?, flags: Int) : this(flow)

    fun get(): Any? = lazy.value
}

package app.dependencies

import kotlinx.coroutines.flow.StateFlow

/**
 * Reads the state flow's current value without suspending.
 */
internal class LazyValueGetter(private val lazy: StateFlow<*>) {
    fun get(): Any? = lazy.value
}

package app.binding.factory

/**
 * A new value of a running count (for example the number of loads still in progress).
 */
data class CountUpdate(@JvmField val count: Int)

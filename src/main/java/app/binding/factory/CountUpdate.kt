package app.binding.factory

/**
 * A new value of a count: a web view's vertical scroll offset (ScrollChangeListener), which
 * WebViewProgressCollector keeps.
 */
data class CountUpdate(@JvmField val count: Int)

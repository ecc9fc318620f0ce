package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

/** [upstream] with a buffer of [capacity] values, so a slow collector does not hold its producer back. */
class BufferedFlow(upstream: Flow<*>, capacity: Int) : Flow<Any?> by upstream.buffer(capacity)

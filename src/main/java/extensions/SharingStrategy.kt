package extensions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Context for scopes that bind views: work runs on the main thread at once, and one failing child
 * does not cancel its siblings.
 */
object SharingStrategy {
    @JvmStatic
    fun context(): CoroutineContext = Dispatchers.Main.immediate + SupervisorJob()
}

package app.cookies

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A coroutine body that runs one cookie action (a [ClearCookiesForUrlAction], say); Java launches
 * it as `new RunActionCoroutine(action, null)`.
 */
class RunActionCoroutine(
    private val action: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}

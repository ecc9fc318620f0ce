/*
 * A coroutine body that emits the captured site request to locationSwitchRequests. The scope
 * argument and the constructor's continuation are not used.
 */
package app.dependencies

import app.api.BaseRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LocationSwitchDialogJob(
    private val deps: KurogoComponents,
    private val site: BaseRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deps.locationSwitchRequests.emit(site)
    }
}

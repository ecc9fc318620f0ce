package app.dependencies

import app.api.HelloApiRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The reload after an app switch (AppActionProvider kind 3 launches it once the cached config is
 * gone): asks the API session for a fresh hello, whose response rebuilds tabs, site config and
 * menus, then ends the pending app switch.
 */
class ConfigReloadJob(
    private val components: KurogoComponents,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The old hello is forgotten too: the fresh one, equal or not, then loads site config and menus again.
        components.appConfigManager.renviTroFlow.value = null
        components.locationSwitchRequests.emit(HelloApiRequest())
        components.appConfigManager.appSwitchPending.value = false
    }
}

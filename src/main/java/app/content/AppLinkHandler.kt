package app.content

import app.api.HelloApiResponse
import app.api.Tabbed
import app.login.LoginState
import app.dependencies.ItemLaunchHandler
import app.dependencies.UnitMappingFlow2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first

class AppLinkHandler(
    val coroutineScope: CoroutineScope,
    val hello: StateFlow<HelloApiResponse>,
    val loginRequestState: Flow<LoginState>,
    val settingsProvider: UnitMappingFlow2,
    val linkResolver: ItemLaunchHandler
) {
    /**
     * Returns the index of the "messaging" tab, or null when the tab configuration
     * is not tabbed or has no such tab.
     */
    suspend fun determineTabIndexForMessages(): Int? {
        // Wait for a login request state the filter rejects: no login in flight (started, fetched).
        @Suppress("UNCHECKED_CAST")
        loginRequestState.filterNot(MessagingTabFilterCoroutine(2, null) as suspend (LoginState) -> Boolean).first()
        // Reads hello only after the filtered login state has arrived, so the configuration
        // reflects that login.
        val hello = this.hello.first()
        val tabbedConfig = hello.tabConfiguration as? Tabbed ?: return null
        // Suspends until the settings flow emits once; the value itself is ignored.
        settingsProvider.first()
        // For example, tabs home, messaging give index 1; no match gives -1, which becomes null.
        return tabbedConfig.tabInfos
            .indexOfFirst { it.tabId == "messaging" }
            .takeIf { it >= 0 }
    }

    /** The same as [determineTabIndexForMessages] (the name its compiled continuation calls). */
    suspend fun getMessagingTabIndex(): Int? = determineTabIndexForMessages()
}

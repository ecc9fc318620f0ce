/*
 * Opens content in a tab. A child coroutine switches to the given tab, if there is one, and opens
 * the request, while the caller selects that tab on the navigator.
 */
package app.dependencies

import app.navigation.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RequestSwitchTabContinuation(
    private val tabIndex: Int?,
    private val dependencies: EntryPointDependencies,
    private val contentRequest: ContentRequest
) {
    private class RequestSwitchTabInnerContinuation(
        private val value: Int?,
        private val dependencies: EntryPointDependencies,
        private val contentRequest: ContentRequest
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // A null index skips the switch, but the content is still opened.
            value?.let {
                dependencies.switchToTab(it)
            }

            dependencies.tabNavigator.openContent(contentRequest)
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        // launch returns without waiting, so this code does not order the selectTab below after
        // switchToTab or openContent.
        scope.launch { RequestSwitchTabInnerContinuation(tabIndex, dependencies, contentRequest)(this) }

        tabIndex?.let {
            dependencies.tabNavigator.selectTab(it, false)
        }
    }
}

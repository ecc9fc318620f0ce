/*
 * Lets a BrowserControlState collector receive SiteTheme values by emitting each value's
 * browserControlState, or null for a null value.
 */
package app.binding

import app.theme.BrowserControlState
import app.theme.SiteTheme
import kotlinx.coroutines.flow.FlowCollector

private class MappingCollector<T>(
    private val upstream: FlowCollector<BrowserControlState?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as SiteTheme?)?.browserControlState)
    }
}

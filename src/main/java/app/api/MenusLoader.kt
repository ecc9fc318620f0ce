/*
 * Decodes the cached menus JSON from shared preferences as a list and parses it, emitting at most
 * one MenusApiResponse.
 */
package app.api

import extensions.JsonListDecoder
import kotlinx.coroutines.flow.FlowCollector

/** Emits the menus response cached in shared preferences, if there is one. */
internal class MenusLoader(
    private val sequencer: KurogoApiSession,
) {
    suspend operator fun invoke(collector: FlowCollector<MenusApiResponse?>) {
        val prefs = sequencer.storage.sharedPreferences.value
        val raw = prefs.getString("menusResponseJson", null)
        val parsed = raw?.let { json ->
            MenusApiResponse.MenusResponseParser.parse(JsonListDecoder.decode(json))
        }
        // With no stored string or a null parse, nothing is emitted.
        if (parsed != null) {
            collector.emit(parsed)
        }
    }
}

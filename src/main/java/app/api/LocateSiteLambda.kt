/*
 * Reads a cached JSON response from the owner's preferences, decodes its summary and prompt fields
 * into a LocateSiteApiResponse and emits it once. Nothing is emitted when no cached string is
 * stored.
 */
package app.api

import extensions.JsonListDecoder
import kotlinx.coroutines.flow.FlowCollector

class LocateSiteLambda(
    private val owner: ApiSequencer
) : suspend (FlowCollector<LocateSiteApiResponse>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<LocateSiteApiResponse>) {
        val raw = owner.storage.preferences.value.getString("locateSiteResponseJson", null)
        val result = raw?.let {
            val node = JsonListDecoder.parse(it)
            // A missing prompt node becomes an empty map rather than null.
            val prompt = node["prompt"]?.let { p ->
                JsonListDecoder.toMap(p)
            } ?: emptyMap<String, Any?>()
            LocateSiteApiResponse(
                JsonListDecoder.optString("summary", node),
                prompt
            )
        }
        result?.let { collector.emit(it) }
    }
}

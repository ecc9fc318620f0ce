/*
 * Watches the sequencer's API response flow and saves the four hashes of each success result as
 * one JSON string under generalApiResponseKey in the sequencer's preferences.
 */
package app.api

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.collectLatest

class ApiSequencerInitializer(
    private val sequencer: ApiSequencer
) {
    suspend fun run() {
        // collectLatest cancels an emit still running when a newer result arrives, and run
        // suspends until the response flow completes.
        sequencer.apiResponseFlow.collectLatest(SaveApiHashesAction(sequencer)::emit)
    }

    class SaveApiHashesAction(
        private val sequencer: ApiSequencer
    ) {
        suspend fun emit(hashes: ApiResult.SuccessResult?) {
            val editor = sequencer.storage.preferences.value.edit()
            // A null result writes nothing, but apply is still called on the unchanged editor.
            if (hashes != null) {
                val mapper = ObjectMapper()
                val result = mapper.createObjectNode()
                result.put("deployHash", hashes.deployHash)
                result.put("navigationMenuAPIHash", hashes.navigationMenuApiHash)
                result.put("userMenuAPIHash", hashes.userMenuApiHash)
                result.put("siteConfigAPIHash", hashes.siteConfigApiHash)
                val jsonString = mapper.writeValueAsString(result)
                editor.putString("generalApiResponseKey", jsonString)
            }
            editor.apply()
        }
    }
}

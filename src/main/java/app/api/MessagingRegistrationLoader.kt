/*
 * Reads stored messaging registration JSON through the storage helper with a
 * DeviceRegistrationParser, emitting at most one response.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored messaging registration response, if there is one. */
internal class MessagingRegistrationLoader(
    private val sequencer: KurogoApiSession,
) {
    suspend operator fun invoke(collector: FlowCollector<MessagingRegistrationApiResponse?>) {
        // The cast throws if the parser yields a non-null value of another type.
        val parsed = sequencer.storage.readJson(
            "messagingRegistrationResponseJson",
            DeviceRegistrationParser(),
        ) as MessagingRegistrationApiResponse?
        if (parsed != null) {
            collector.emit(parsed)
        }
    }
}

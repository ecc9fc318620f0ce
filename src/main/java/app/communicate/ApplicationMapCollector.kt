package app.communicate

import app.api.MessagingRegistrationApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each registration response into the endpoint the fetch collectors use; any other value
 * type fails the cast.
 */
internal class ApplicationMapCollector<T>(
    private val downstream: FlowCollector<ApiEndpoint>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as MessagingRegistrationApiResponse).let { response ->
            val deviceId = response.deviceId
            val messagingUrl = response.messagingUrl
            val appId = response.appId
            val targetType = response.targetType
            val token = response.token
            // Trailing slashes are dropped before the API path is appended
            val baseUrl = messagingUrl?.trimEnd('/')
            // Missing token or device id become empty strings rather than stopping the emit.
            this.downstream.emit(
                ApiEndpoint(
                    "$baseUrl/api/applications/$appId/$targetType",
                    token ?: "",
                    deviceId ?: ""
                )
            )
        }
    }
}

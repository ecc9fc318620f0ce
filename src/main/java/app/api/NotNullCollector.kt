/*
 * For each SiteRequest, picks a stored messaging URL whose string does not contain the request's
 * URL. It then submits a messaging call with the current registration's device ID and pass key,
 * and emits the response if there is one.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector
import app.api.BaseRequest

internal class NotNullCollector<T>(
    private val upstream: FlowCollector<Any?>,
    private val owner: ApiSequencer
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val registration = owner.registrationFlow
        val request = value as site.SiteRequest
        val urls = owner.unregisterApiEndpointKgoUrls.value
        val previousUrl = urls.previousRenviTro
        val currentUrl = urls.currentRenviTro
        // Pick the first set URL that does not already contain the request's URL
        val latest = when {
            currentUrl?.urlString != null &&
                currentUrl.urlString?.contains(request.url) == false -> currentUrl
            // This branch is reached when the current URL is unset or already contains the request
            // URL, so the previous URL is tried next.
            previousUrl?.urlString != null -> {
                val previous = previousUrl.urlString
                if (previous == null || previous.contains(request.url)) null else previousUrl
            }
            else -> null
        }
        val response = latest?.let { url ->
            val deviceId = (registration.value as MessagingRegistrationApiResponse?)?.deviceId
            val passKey = (registration.value as MessagingRegistrationApiResponse?)?.passKey
            val params = EndpointFetcher.MessagingRequestParams(null, null, deviceId, passKey)
            owner.apiClient.submitMessaging(url, params)
        }
        // When neither URL qualifies, no call is made and nothing is emitted.
        response?.let { upstream.emit(it) }
    }
}

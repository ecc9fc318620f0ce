/*
 * Turns each HelloApiResponse reaching this collector into a ContentUrl, built from its login
 * token, payload and detail, and emits it downstream.
 */
package app.api

import renvitro.ContentUrl
import renvitro.UrlBuilder
import renvitro.UrlPart
import kotlinx.coroutines.flow.FlowCollector

class ApiPayloadMapper<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as HelloApiResponse
        val login = response.login
        val token = login?.token
        val detail = response.detail
        val payload = response.payload

        // With no login, or a login without a token, null is emitted instead, one per such
        // response.
        if (token != null) {
            val result = ContentUrl(
                token,
                UrlPart(payload, 0),
                UrlPart(detail, 0),
                UrlBuilder.getApplicationId
            )
            downstream.emit(result as T)
        } else {
            downstream.emit(null as T)
        }
    }
}

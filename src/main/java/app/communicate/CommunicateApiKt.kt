package app.communicate

import app.dependencies.ResultSerializer
import okhttp3.HttpUrl.Companion.toHttpUrl

internal suspend fun fetchAvailableSubscriptions(
    endpoint: ApiEndpoint,
    serializer: ResultSerializer
): Result<SubscriptionList> {
    // The device id is inserted into the path unencoded, so a slash in it adds extra segments.
    return ApiRequest(
        appendPath(endpoint.url, "devices/android/" + endpoint.deviceId + "/available_subscriptions"),
        endpoint.key
    )
        .run {
            // Only a successful response reaches the parser; a parse exception also becomes a
            // failed Result.
            serializer.send(this)
                .mapCatching {
                    SubscriptionList.fromJson(it)
                }
        }
}

internal suspend fun fetchMessages(
    endpoint: ApiEndpoint,
    serializer: ResultSerializer
): Result<MessageList> {
    // Builds the messages URL under the endpoint base; a malformed base URL throws here, outside
    // any Result.
    return ApiRequest(
        appendPath(endpoint.url, "devices/android/" + endpoint.deviceId + "/messages"),
        endpoint.key
    )
        .run {
            serializer.send(this)
                .mapCatching {
                    MessageList.fromJson(it)
                }
        }
}

internal suspend fun fetchSubscriptions(
    endpoint: ApiEndpoint,
    serializer: ResultSerializer
): Result<SubscriptionList> {
    // Same path shape as the available subscriptions call, but the response is parsed as the
    // device's current subscriptions.
    return ApiRequest(
        appendPath(endpoint.url, "devices/android/" + endpoint.deviceId + "/subscriptions"),
        endpoint.key
    )
        .run {
            serializer.send(this)
                .mapCatching {
                    SubscriptionList.fromJson(it)
                }
        }
}

/**
 * Returns the url obtained by appending one or more path segments to [baseUrl]. The segments
 * are split on `/` or `\` and encoded.
 *
 * @throws IllegalArgumentException If [baseUrl] is not a valid HTTP or HTTPS URL.
 *
 * @param baseUrl An absolute HTTP or HTTPS URL.
 * @param pathSegments The path segments to append.
 */
internal fun appendPath(
    baseUrl: String, pathSegments: String
): String {
    return baseUrl.toHttpUrl()
        .newBuilder()
        .addPathSegments(pathSegments)
        .build()
        .toString()
}

package app.api

/** The API client, under the name its callers use. */
typealias ApiClient = EndpointFetcher

/** An API answer read by the session: the general result and the parsed content. */
typealias ParseResult = ApiResponse<Any?>

/** The device registration, under the name its callers use. */
typealias RegisterDeviceApiResponse = MessagingRegistrationApiResponse

/** The API session, under the name its callers use. */
typealias KurogoApiSession = ApiSequencer

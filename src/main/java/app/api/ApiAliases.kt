package app.api

/** The API client (GUIDE: `ApiClient` = EndpointFetcher). */
typealias ApiClient = EndpointFetcher

/** An API answer read by the session: the general result and the parsed content. */
typealias ParseResult = ApiResponse<Any?>

/** The device registration (GUIDE: `RegisterDeviceApiResponse` = MessagingRegistrationApiResponse). */
typealias RegisterDeviceApiResponse = MessagingRegistrationApiResponse

/** The API session (GUIDE: `KurogoApiSession` = ApiSequencer). */
typealias KurogoApiSession = ApiSequencer

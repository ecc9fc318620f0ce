package app.communicate

/**
 * Where the message center of this device lives: [url] is
 * `{messaging_url}/api/applications/{app_id}/{target_type}`, [key] the registration's token that
 * authorises the requests, [deviceId] the registered device.
 */
data class ApiEndpoint(val url: String, val key: String, val deviceId: String)

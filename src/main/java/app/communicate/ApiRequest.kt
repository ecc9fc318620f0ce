package app.communicate

/** A GET request to the message center: its URL and the registration token sent with it. */
data class ApiRequest(val url: String, val key: String)

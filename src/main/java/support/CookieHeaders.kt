package support

/** The Kotlin renvitro handlers' name for app.request.CookieHeaders (their "handleContentRequest:" log line). */
typealias CookieHeaders = app.request.CookieHeaders

package app.cookies

/** ClearExceptCookiesContinuation's name for [app.services.CookieClearCallback]. */
typealias ClearCookiesExceptCallback = app.services.CookieClearCallback

package web

/** LoginSessionManager's name for app.login.LoginHost (a web login shown for the current activity). */
typealias WebBasedLoginHost = app.login.LoginHost

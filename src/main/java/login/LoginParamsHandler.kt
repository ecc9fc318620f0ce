package login

/** The login link handlers' name for [loginparams.LoginParamsHandler]. */
typealias LoginParamsHandler = loginparams.LoginParamsHandler

package support

/** The URL factory under the name the login-state mapper's URL delegate takes. */
typealias CommaSeparatedSupportSet = renvitro.ExternalLoginSupport

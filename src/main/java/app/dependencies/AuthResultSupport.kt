package app.dependencies

import app.api.Authentication
import app.api.LoginApiResponse
import app.api.LoginState

/** The site home URL a login response names (only login-token responses carry one). */
val LoginState.homeUrl: String?
    get() = (this as? LoginApiResponse)?.homeUrl

/** This authentication with [isRequired] changed. */
fun Authentication.copy(isRequired: Boolean): Authentication =
    Authentication(isRequired, isAuthenticated, authority, authUrl, authFailureUrl, externalLoginTokenUrl)

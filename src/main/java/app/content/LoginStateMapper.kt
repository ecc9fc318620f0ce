/*
 * Turns each login event into one LoginAction using the current hello response: the
 * StoreCookieCoroutine marker chooses between the auth-failed page and an external login, while an
 * ApiResponseState is classified by login kind and by whether the hello's required authentication
 * authority matches.
 */
package app.content

import app.api.HelloApiResponse
import app.api.isLogout
import app.api.isRememberedLogin
import app.api.isTemporaryLogin
import http.HttpRequest
import kotlinx.coroutines.flow.FlowCollector
import renvitro.ContentUrl

/**
 * Maps a login event to a [LoginAction].
 */
class LoginStateMapper<T>(
    private val downstream: FlowCollector<Any?>,
    private val dependencies: LoginWorkflowDependencies
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        fun determineLoginAction(): LoginAction {
            val hello = dependencies.currentHello.get() as HelloApiResponse?
            return if (value == StoreCookieCoroutine) {
                val authentication = hello?.authentication
                val authFailedUrl = hello?.authFailedUrl
                if (authentication?.isRequired == true) {
                    FlowCollectable(authFailedUrl)
                } else {
                    ExternalLogin(dependencies.loginReferrerRepository.loginResult())
                }
            } else {
                val state = value as ApiResponseState
                val (apiResponse) = state
                val eventualUrl = apiResponse.url
                // A request is built only when the url exists, converts to a ContentUrl and
                // normalizes; otherwise ContentRequired gets null.
                val request = eventualUrl?.let { url ->
                    (dependencies.createRenviTro(url) as? ContentUrl)?.let { renviTro ->
                        renviTro.url()?.let { normalizedUrl ->
                            ContentRequest(
                                renviTro,
                                request = HttpRequest(url = normalizedUrl),
                                handler = CurrentUrlHandler(CurrentUrlMatcher(url))
                            )
                        }
                    }
                }
                val requestUrl = eventualUrl ?: hello?.authFailedUrl
                val serviceRequired = hello != null &&
                        hello.authentication?.isRequired == true &&
                        apiResponse.authority == hello.authentication.authority
                // Order matters: a temporary login or logout with a matching required authority
                // opens requestUrl, and without it does nothing; a remembered login with it
                // delivers cookies; everything else loads the content request.
                when {
                    (isTemporaryLogin(apiResponse) || isLogout(apiResponse)) && serviceRequired -> {
                        FlowCollectable(requestUrl)
                    }

                    isTemporaryLogin(apiResponse) || isLogout(apiResponse) -> NoLoginAction
                    isRememberedLogin(apiResponse) && serviceRequired ->
                        DeliverCookiesCoroutine(hello!!)

                    else -> ContentRequired(request)
                }
            }
        }
        downstream.emit(determineLoginAction())
    }
}

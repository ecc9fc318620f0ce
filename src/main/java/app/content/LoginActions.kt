package app.content

import app.api.HelloApiResponse
import renvitro.ContentUrl

/**
 * The login workflow's actions ([LoginStateMapper]) under the names it uses: they are the content
 * initializer's [ContentAction]s, handled by [MultiContentPresenter].
 */
typealias LoginAction = ContentAction

/** The login-flow trigger [LoginFlowMapper] emits for every cancellation or activity result. */
object StoreCookieCoroutine : ApiResponseBase() {
    override fun toString(): String = "LoginTrigger"
}

/** Login must start again from the site's external login: show the page the login came from. */
fun ExternalLogin(referrer: ContentUrl?): LoginAction = LoadUrlAction(referrer?.urlString)

/** Nothing more to do for the login: the request that led to it has finished. */
val NoLoginAction: LoginAction
    get() = RequestCompletedAction

/** A remembered login for a site that demands it: build the screen from [hello] again. */
fun DeliverCookiesCoroutine(hello: HelloApiResponse): LoginAction = LoginRequiredAction(hello)

/** The login answered with content to show: restart the pipelines and open [request]. */
fun ContentRequired(request: ContentRequest?): LoginAction = LoadSourceAction(request)

/**
 * Places a login page on the held request that [matcher] accepts (a [CurrentUrlMatcher]: the held
 * request shows the same URL, query aside), so the login page replaces it instead of stacking.
 */
@Suppress("UNCHECKED_CAST")
fun CurrentUrlHandler(matcher: Function2<*, *, *>): ContentRequestSourceOption =
    ContentRequestSourceOption.Matching(matcher as (ContentRequest, ContentRequest) -> Boolean)

/** Base of the Java login states ([LoginRequiredState]: a login is required, with the hello that asks for it). */
abstract class LoginRequiredBase

package loginparams

import app.api.LoginApiResponse
import app.cookies.WebViewCookieJar
import app.login.LoginResponseWithJson
import app.login.LoginSessionHandler
import app.login.LoginState
import app.login.LoginUrlWithOverride
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Completes a login: calls the login-token API (the pending login-token URL, or the URL a login
 * host produced) with the parameters the login came back with, has [LoginSessionHandler] apply the
 * LOGIN or LOGOUT it answers, and moves [loginRequestState] through Started, FetchedJson and
 * Finished. With nothing to call, a login page ([LoginParams.loginUrl]) goes to [openLogin].
 */
class LoginParamsHandler @JvmOverloads constructor(
    private val coroutineScope: CoroutineScope,
    @JvmField val loginRequestState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.Idle.instance),
    private val callFactory: Call.Factory = OkHttpClient.Builder().cookieJar(WebViewCookieJar.instance).build(),
    private val openLogin: (String) -> Unit = { Timber.w("No login page opener for %s", it) },
) {
    /** Each login API response, once applied. */
    val loginApiResponses: Flow<LoginApiResponse> =
        loginRequestState.filterIsInstance<LoginState.Finished>().mapNotNull { it.apiResponse }

    /** The login-token call these params make, or null. */
    fun tokenUrl(params: LoginParams): String? {
        val base = params.pendingExtLoginUrl?.urlString ?: params.url ?: return null
        val url = base.toHttpUrlOrNull() ?: return null
        val builder = url.newBuilder()
        for ((name, value) in params.headers) {
            if (url.queryParameter(name) == null) builder.addQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    fun canHandle(params: LoginParams): Boolean = tokenUrl(params) != null || params.loginUrl != null

    fun handle(params: LoginParams) {
        val tokenUrl = tokenUrl(params)
        if (tokenUrl == null) {
            params.loginUrl?.let(openLogin)
            return
        }
        coroutineScope.launch { complete(tokenUrl, params.returnUrl) }
    }

    private suspend fun complete(tokenUrl: String, returnUrl: String?) {
        val loginUrl = LoginUrlWithOverride(tokenUrl, returnUrl)
        loginRequestState.value = LoginState.Started(loginUrl)
        val json = try {
            withContext(Dispatchers.IO) {
                callFactory.newCall(Request.Builder().url(tokenUrl).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.string() else null
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "Login-token call failed: %s", tokenUrl)
            null
        }
        if (json == null) {
            loginRequestState.value = LoginState.Finished(loginUrl, null)
            return
        }
        loginRequestState.value = LoginState.FetchedJson(loginUrl, LoginResponseWithJson(loginUrl, json))
        val response = try {
            LoginApiResponse.parse(json)
        } catch (e: Exception) {
            Timber.w(e, "Login-token answer not understood: %s", json)
            loginRequestState.value = LoginState.Finished(loginUrl, null)
            return
        }
        suspendCoroutine { continuation ->
            LoginSessionHandler.INSTANCE.handleLoginResponse(response) { continuation.resume(Unit) }
        }
        loginRequestState.value = LoginState.Finished(loginUrl, response)
    }
}

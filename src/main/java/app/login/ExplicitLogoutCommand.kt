package app.login

import app.api.LoginApiResponse
import app.auth2.AppConfig
import app.cookies.WebViewCookieJar
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import renvitro.ExternalLoginSupport
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * An explicit sign-out: for each signed-in user the stored logout-token URL is fetched and the
 * LOGOUT the server answers is applied by [LoginSessionHandler] (token, lock and attributes go).
 * A user without a usable URL, or whose request fails, is signed out locally the same way.
 */
class ExplicitLogoutCommand @JvmOverloads constructor(
    private val callFactory: Call.Factory = OkHttpClient.Builder().cookieJar(WebViewCookieJar.instance).build(),
) {
    /** Signs [userKey] out; gives the body of the server's answer (null when done locally). */
    suspend fun signOut(userKey: String): String? {
        val stored = AppConfig.getGlobalPreferences().getString(String.format("logout-token-%s", userKey), null)
        val url = stored?.let { ExternalLoginSupport.parse(it)?.url ?: it }
        if (url != null) {
            try {
                return suspendCoroutine { continuation ->
                    callFactory.newCall(Request.Builder().url(url).build())
                        .enqueue(LoginResponseCallback(continuation, this))
                }
            } catch (e: Exception) {
                Timber.w(e, "Logout request for %s failed, signing out locally", userKey)
            }
        }
        suspendCoroutine { continuation ->
            LoginSessionHandler.INSTANCE.handleLoginResponse(
                LoginApiResponse(LoginApiResponse.ResponseType.LOGOUT, userKey = userKey),
            ) { continuation.resume(Unit) }
        }
        return null
    }

    /** The user keys with a stored logout token or user attributes. */
    fun signedInUserKeys(): Set<String> =
        AppConfig.getGlobalPreferences().all.keys.mapNotNullTo(LinkedHashSet()) { key ->
            when {
                key.startsWith("logout-token-") -> key.removePrefix("logout-token-")
                key.startsWith("user-attributes-") -> key.removePrefix("user-attributes-")
                else -> null
            }
        }

    /**
     * Signs every signed-in user out, then puts [returnUrl] (if any) into [attributes] as
     * `_kgologin_return_url`, for the request that follows the sign-out.
     */
    suspend fun signOutAndAddReturnUrlToMap(
        attributes: LinkedHashMap<String, String>,
        returnUrl: String?,
    ): LinkedHashMap<String, String> {
        for (userKey in signedInUserKeys()) {
            signOut(userKey)
        }
        if (returnUrl != null) {
            attributes["_kgologin_return_url"] = returnUrl
        }
        return attributes
    }

    companion object {
        /**
         * Java form of [signOutAndAddReturnUrlToMap] (SignOutContinuation calls it): a resumed
         * [SignOutContinuation] brings its saved map and URL.
         */
        @JvmStatic
        fun signOutAndAddReturnUrlToMap(
            command: ExplicitLogoutCommand,
            attributes: LinkedHashMap<String, String>?,
            returnUrl: String?,
            continuation: Continuation<Any?>,
        ): Any? {
            val frame = continuation as? SignOutContinuation
            @Suppress("UNCHECKED_CAST")
            val map = attributes ?: frame?.attributes as LinkedHashMap<String, String>? ?: LinkedHashMap()
            val url = returnUrl ?: frame?.returnUrl
            val call: suspend () -> Any? = { command.signOutAndAddReturnUrlToMap(map, url) }
            return call.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

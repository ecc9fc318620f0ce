@file:JvmName("CookieClears")

package app.cookies

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Kotlin form of [WebViewCookieJar.removeAllCookies]: the WebView store and the mirror are emptied. */
suspend fun removeAllWebViewCookies() {
    suspendCoroutineUninterceptedOrReturn<Any?> { WebViewCookieJar.removeAllCookies(it) }
}

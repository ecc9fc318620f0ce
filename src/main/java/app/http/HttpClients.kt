package app.http

import app.cookies.WebViewCookieJar
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's one OkHttp client: its cookie jar is the WebView's ([WebViewCookieJar]), so API calls,
 * page fetches and the WebView share their cookies.
 */
object HttpClients {
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(WebViewCookieJar.instance)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}

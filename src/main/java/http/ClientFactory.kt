package http

import okhttp3.OkHttpClient

/** Makes the OkHttp clients a component runs its requests on. */
fun interface ClientFactory {
    fun create(): OkHttpClient
}

/** Runs a component's HTTP requests on its two clients, [client] and [secondClient]. */
class RequestExecutor(@JvmField val client: OkHttpClient, @JvmField val secondClient: OkHttpClient)

/*
 * Builds GET URLs by writing form fields into the query of a parsed URL, then runs them through
 * fetchDeferred, which shares one in-flight request among callers of the same URL. Each fetch
 * method has its own cache list. After each fetchDeferred call a cache holds one entry, so a new
 * URL in a cache cancels the request pending there. The request runs on the injected scope through
 * the runner's fetchResponse, and callers suspend on the shared deferred. parseResponse turns a
 * body into an ApiResponse that carries the general result and, on success only, the parsed
 * content.
 */
package app.api

import app.api.EndpointFetcher.MessagingRequestParams.Companion.toFormMap
import errors.toApiError
import extensions.JsonListDecoder.parseJsonTree as readJsonTree
import renvitro.ContentUrl
import renvitro.ExternalLoginSupport
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class EndpointFetcher(
    private val apiRequestRunner: ApiRequestRunner,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * fetchDeferred locks each lazy list on itself. Methods that share a list can cancel each
     * other's requests.
     */
    private val helloCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val configCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val messagingCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val sitesCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val requestCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val submitCache by lazy { mutableListOf<RequestUrlAndDeferred>() }
    private val registrationCache by lazy { mutableListOf<RequestUrlAndDeferred>() }

    /**
     * Equality uses the URL and the deferred's own equals, so takeCachedDeferred's filterNot keeps
     * only entries equal to the match.
     */
    class RequestUrlAndDeferred(
        val requestUrl: String,
        val deferred: Deferred<ApiRequestRunner.Response>,
    ) {
        override fun equals(other: Any?) =
            when {
                this === other -> true
                other !is
                    RequestUrlAndDeferred
                -> false

                requestUrl != other.requestUrl -> false
                deferred != other.deferred -> false
                else -> true
            }

        override fun hashCode(): Int {
            var result = requestUrl.hashCode()
            result = 31 * result + deferred.hashCode()
            return result
        }

        override fun toString(): String = "RequestUrlAndRequestDeferred(requestUrl=$requestUrl, deferred=$deferred)"
    }

    companion object {
        // Returns the cached request for the url while it is still active and cancels every other cached request.
        private fun takeCachedDeferred(
            url: String,
            collection: MutableCollection<RequestUrlAndDeferred>,
        ): Deferred<ApiRequestRunner.Response>? =
            synchronized(collection) {
                // Only the first entry with this URL is considered. If it has completed or been
                // cancelled, match is null and every entry is cancelled.
                val match =
                    collection.firstOrNull {
                        it.requestUrl == url
                    }?.takeIf {
                        it.deferred.isActive
                    }
                val remove =
                    collection.filterNot {
                        it == match
                    }
                // Cancelling a deferred makes any caller still awaiting it get a
                // CancellationException from await.
                remove.forEach {
                    it.deferred.cancel()
                }
                match?.deferred
            }

        fun <T> parseResponse(
            responseJson: String,
            contentParser: (String) -> T,
        ): ApiResponse<T> {
            val apiResult =
                try {
                    // A parse failure, or any exception from parseError or parseResponse, ends
                    // here as an ErrorResult with null content. An exception thrown by
                    // contentParser further down is not caught.
                    val rootNode = readJsonTree(responseJson)
                    ApiResult.parseError(rootNode) ?: ApiResult.parseResponse(rootNode)
                } catch (e: Exception) {
                    val err = ApiResult.ErrorResult(e.toApiError())
                    return ApiResponse(err, null)
                }
            // contentParser gets the raw JSON string, not the tree, and runs only for a
            // SuccessResult.
            val result =
                when (apiResult) {
                    is ApiResult.SuccessResult -> contentParser(responseJson)
                    else -> null
                }
            return ApiResponse(apiResult, result)
        }

        internal fun putFormFields(
            contentUrl: ContentUrl,
            map: Map<String, List<String>>,
        ) {
            // Each list is joined with commas, and an empty list passes null for its name: {"a":
            // ["1","2"], "b": []} sets a to "1,2" and b to null.
            map.forEach { entry ->
                val name = entry.key
                val nonEmptyList =
                    entry.value.ifEmpty {
                        null
                    }
                if (nonEmptyList != null) {
                    val joined = nonEmptyList.joinToString(",")
                    contentUrl.setQueryParameter(name, joined)
                } else {
                    contentUrl.setQueryParameter(name, null)
                }
            }
        }
    }

    private suspend fun fetchHello(
        server: String,
        formFields: LinkedHashMap<String, List<String>>,
    ): ApiRequestRunner.Response? {
        // One trailing slash is removed before the path is added, so "s/" and "s" both give
        // "s/kurogo/hello.json".
        val endpoint =
            server.removeSuffix("/") + "/kurogo/hello.json"
        // The !! calls throw a NullPointerException when the endpoint does not parse or has no URL
        // string.
        return fetchDeferred(
            ExternalLoginSupport.parseOrNull(endpoint)!!.run {
                putFormFields(this, formFields)
                toUrlString()!!
            },
            helloCache,
        )
    }

    private suspend fun fetchConfig(
        configUrl: String?,
        formFields: LinkedHashMap<String, List<String>>,
    ): String? {
        // A null configUrl throws IllegalArgumentException before parsing. requestCache is used by
        // this method alone.
        return fetchDeferred(
            ExternalLoginSupport.parseOrNull(
                configUrl ?: throw IllegalArgumentException(),
            )!!.run {
                putFormFields(this, formFields)
                toUrlString()!!
            },
            requestCache,
        )?.responseJson
    }

    /** [fetchConfig] for its compiled frame (LocateSiteContinuation, Java): [formFields] may be any map. */
    @JvmName("fetchConfig")
    internal suspend fun fetchConfigWith(configUrl: String?, formFields: Map<String, List<String>>?): String? =
        fetchConfig(configUrl, LinkedHashMap(formFields ?: emptyMap()))

    /**
     * GET of the API [url] with [params] added to its query: one request in flight per endpoint
     * (the URL without its query), the hello endpoint sharing fetchHello's. The body and headers,
     * or null when [url] is not a URL.
     */
    suspend fun request(url: String, params: Map<String, List<String>>): ApiRequestRunner.Response? {
        // An unparseable url, or one with no string form, gives null instead of throwing, unlike
        // the other fetch methods.
        val contentUrl = ExternalLoginSupport.parseOrNull(url) ?: return null
        putFormFields(contentUrl, params)
        val call = contentUrl.toUrlString() ?: return null
        // The endpoint is the URL without its query, so "h/x.json?a=1" gives "h/x.json". Calls to
        // one endpoint with different queries share a list and cancel each other.
        val endpoint = call.substringBefore('?')
        // endpointCaches is locked only while its list is looked up or created. fetchDeferred then
        // locks that list itself.
        val cache = if (endpoint.endsWith("/kurogo/hello.json")) helloCache else synchronized(endpointCaches) {
            endpointCaches.getOrPut(endpoint) { mutableListOf() }
        }
        return fetchDeferred(call, cache)
    }

    /**
     * Holds one list for each distinct endpoint string, created on first use and never removed.
     */
    private val endpointCaches = HashMap<String, MutableList<RequestUrlAndDeferred>>()

    /**
     * Reads the answer [body]: its general result (hashes or error envelope) and what [transform]
     * makes of its JSON tree (only for a good answer).
     */
    fun parse(body: String, transform: (JsonNode) -> Any?): ApiResponse<Any?> =
        parseResponse(body) { json -> transform(readJsonTree(json)) }

    @JvmName("fetchRaw")
    internal suspend fun fetchRaw(url: String?): String? {
        // No query fields are added. A null url throws IllegalArgumentException, and an
        // unparseable one throws NullPointerException.
        val call = ExternalLoginSupport.parseOrNull(url ?: throw IllegalArgumentException())!!.toUrlString()!!
        return fetchDeferred(call, configCache)?.responseJson
    }

    suspend fun fetchMessaging(
        url: String?,
        request: MessagingRequestParams,
    ): String? {
        // The params pass through toFormMap, so the query always carries platform. The request
        // shares submitCache.
        val call = ExternalLoginSupport.parseOrNull(url ?: throw IllegalArgumentException())!!.run {
            putFormFields(this, request.toFormMap())
            toUrlString()!!
        }
        return fetchDeferred(call, submitCache)?.responseJson
    }

    @JvmName("submitMessaging")
    internal suspend fun submitMessaging(
        endpointUrl: ContentUrl,
        request: MessagingRequestParams,
    ): String? {
        // The fields are written into the caller's endpointUrl itself, not into a newly parsed
        // URL. The request uses registrationCache.
        val call =
            endpointUrl.run {
                putFormFields(this, request.toFormMap())
                toUrlString()!!
            }
        return fetchDeferred(call, registrationCache)?.responseJson
    }

    // Reuses a still running request for the same url, otherwise starts a new one; the cache keeps only the latest.
    internal suspend fun fetchDeferred(
        requestUrl: String,
        globalCache: MutableCollection<RequestUrlAndDeferred>,
    ): ApiRequestRunner.Response? {
        // deferred1 is set inside the lock but awaited outside it, so other callers can join or
        // replace the cache entry while this one waits.
        val deferred1: Deferred<ApiRequestRunner.Response>
        synchronized(globalCache) {
            deferred1 =
                takeCachedDeferred(requestUrl, globalCache)
                    ?: (CompletableDeferred<ApiRequestRunner.Response>().also { deferred ->
                        coroutineScope.launch {
                            // The result of fetchResponse, or any throwable it raises, goes into
                            // the deferred. Every caller sharing it then gets the response from
                            // await or the same failure rethrown.
                            try {
                                deferred.complete(
                                    with(apiRequestRunner) {
                                        this@EndpointFetcher.fetchResponse(requestUrl)
                                    },
                                )
                            } catch (e: Throwable) {
                                deferred.completeExceptionally(e)
                            }
                        }
                    })
            // Clearing and then adding leaves the cache holding only this call's entry, whether
            // that entry was reused or new.
            globalCache.clear()
            globalCache += RequestUrlAndDeferred(requestUrl, deferred1)
        }
        return deferred1.await()
    }

    @JvmName("fetchWithParams")
    internal suspend fun fetchWithParams(
        url: String?,
        formFields: Map<String, List<String>>,
    ): String? {
        // Builds the URL the same way as fetchConfig, but uses messagingCache.
        return fetchDeferred(
            ExternalLoginSupport.parseOrNull(url ?: throw IllegalArgumentException())!!.run {
                putFormFields(this, formFields)
                toUrlString()!!
            },
            messagingCache,
        )?.responseJson
    }

    @JvmName("fetchSites")
    internal suspend fun fetchSites(
        siteUrl: String,
        formFields: Map<String, List<String>>,
    ): String? {
        // Unlike fetchHello, siteUrl is not trimmed: "s/" gives "s//kurogo/sites.json".
        val endpoint =
            "$siteUrl/kurogo/sites.json"
        return fetchDeferred(
            ExternalLoginSupport.parseOrNull(endpoint)!!.run {
                putFormFields(this, formFields)
                toUrlString()!!
            },
            sitesCache,
        )?.responseJson
    }

    data class MessagingRequestParams(
        val deviceToken: String?,
        val appId: String?,
        val deviceId: String?,
        val passKey: String?,
    ) {
        companion object {
            /**
             * Null fields are left out, and platform is always added last. With only deviceToken
             * "t" set, the map is {device_token=[t], platform=[android]}.
             */
            fun MessagingRequestParams.toFormMap(): LinkedHashMap<String, List<String>> =
                linkedMapOf<String, List<String>>().apply {
                    deviceToken?.let { put("device_token", listOf(it)) }
                    appId?.let { put("app_id", listOf(it)) }
                    deviceId?.let { put("device_id", listOf(it)) }
                    passKey?.let { put("pass_key", listOf(it)) }
                    put("platform", listOf("android"))
                }
        }
    }
}

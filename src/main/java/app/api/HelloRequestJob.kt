/*
 * Streams ApiResult2 states for the hello API into a producer channel. run first sends any cached
 * response stored in preferences. It then launches four collectors on the owner's scope, each
 * reacting to a different trigger, while it keeps requesting for every non-null URL from
 * helloUrls. Every request path ends in resolveHello, which sends Requesting, then Received or
 * Failure, then SuccessResult or Failure. The collectors share owner state such as
 * isRefreshingMutable and reloadRequested.
 */
package app.api

import extensions.JsonListDecoder
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class HelloRequestJob(private val owner: ApiSequencer) {

    suspend fun run(state: ProducerScope<ApiResult2<HelloApiResponse>>) {
        val scope = owner.scope
        val pageStore = owner.requireInternetConnection
        // The connectivity hook is optional, and a null value skips the call.
        pageStore?.invoke()

        // Emit cached data immediately if available
        val preferences = owner.storage
        // A missing key yields null, so nothing is parsed or sent from the cache.
        val cachedJson = preferences.preferences.get().getString("helloResponseJson", null)
        val cached = cachedJson?.let { jsonString ->
            HelloApiResponseParser.parse(JsonListDecoder.decode(jsonString))
        }
        if (cached != null) {
            state.send(SuccessResult(cached))
        }

        // Each sub-flow reacts to its own trigger source
        scope.launch { statusCollector(state) }
        scope.launch { responseSubscriber(state) }
        scope.launch { requestFlowLauncher(state) }
        scope.launch { headerFlowLauncher(state) }

        // run suspends here for as long as helloUrls emits, and a new URL cancels a request still
        // in flight for the previous one.
        owner.helloUrls.filterNotNull().collectLatest { request ->
            // Refresh when the selected site changes
            val url: String = request
            // Setting the flag makes statusCollector send Loading before the request starts.
            owner.isRefreshingMutable.value = true
            resolveHello(state, owner, url, params = emptyMap())
        }
    }

    private suspend fun statusCollector(state: ProducerScope<ApiResult2<HelloApiResponse>>) {
        owner.isRefreshingMutable
            .filter { isRefreshing -> isRefreshing }
            .collectLatest {
                state.send(ApiResult2.Loading())
            }
    }

    private suspend fun responseSubscriber(state: ProducerScope<ApiResult2<HelloApiResponse>>) {
        // The flag is cleared before the request so a later true can trigger again, and collect
        // handles reloads one at a time rather than cancelling.
        owner.reloadRequested.filter { it }.collect {
            owner.reloadRequested.value = false
            // Re-request the current site's hello data
            val url: String = owner.helloUrls.filterNotNull().first()
            resolveHello(state, owner, url, params = emptyMap())
        }
    }

    private suspend fun requestFlowLauncher(state: ProducerScope<ApiResult2<HelloApiResponse>>) {
        // Duplicates are removed before nulls are dropped, so A, null, A triggers two requests
        // while A, A triggers only one.
        owner.apiResponseFlow
            .distinctUntilChangedBy { response -> response }
            .mapNotNull { response -> response }
            .collectLatest {
                // first waits for a non-null URL if none has arrived yet.
                val url: String = owner.helloUrls.filterNotNull().first()
                resolveHello(state, owner, url, params = emptyMap())
            }
    }

    private suspend fun headerFlowLauncher(state: ProducerScope<ApiResult2<HelloApiResponse>>) {
        // Each update cancels the previous one. The inner collectLatest keeps running until
        // the next update arrives, which then takes over with its own parameters.
        owner.newRequestsFlow.filterIsInstance<HelloApiRequest>().collectLatest { update ->
            val params = update.params?.let { owner.filterNonNullValues(it) } ?: emptyMap()
            // Repeat the request with these parameters for every site change
            owner.helloUrls.filterNotNull().collectLatest { request ->
                resolveHello(state, owner, request, params)
            }
        }
    }

    companion object {

        suspend fun resolveHello(
            state: ProducerScope<ApiResult2<HelloApiResponse>>,
            owner: ApiSequencer,
            url: String,
            params: Map<String, List<String>>
        ) {
            // The order is always Requesting, then Received or Failure.
            state.send(ApiResult2.Requesting())
            val json = owner.sendRequest(url, params)
            if (json == null) {
                state.send(ApiResult2.Failure())
                return
            }
            state.send(ApiResult2.Received(json))

            // A parse that yields a null value ends in Failure, after Received has already been
            // sent.
            val parsed = owner.updateRequestState(
                json,
                HelloApiResponseParser
            )

            parsed.value?.let { response ->
                state.send(SuccessResult(response))
            } ?: state.send(ApiResult2.Failure())
        }
    }
}

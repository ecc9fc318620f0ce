package app.api

import android.content.Context
import android.location.Location
import renvitro.ContentUrl
import app.core.ApiError
import app.device.DeviceRegistry
import app.errors.ContentRequestErrorHandler
import app.json.Json
import app.location.LocationProvider
import app.location.LocationResult
import app.location.LocationSource
import app.login.LoginState
import app.login.LoginUrlWithOverride
import app.menu.MenuHooks
import app.dependencies.MenuProvider
import app.resources.ResourceProvider
import app.site.SiteRequestRepository
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class ApiSequencer(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val apiRequestRunner: ApiRequestRunner,
    private val locationProviderForLocateSite: LocationProvider,
    private val siteRequestRepository: SiteRequestRepository,
    private val loginUrlWithOptionalOverriddenReturnUrl: MutableStateFlow<LoginUrlWithOverride>,
    private val newRequests: SharedFlow<BaseRequest>,
    private val pageStateChangeGarleLixRenviTro: SharedFlow<ContentUrl>,
    private val updateCheckService: MenuHooks.PageStateFactory?,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val handlerFactory: MenuProvider?,
    private val appDatabase: MenuHooks.ScopedLoader?,
    private val settingsDao: MenuHooks.SuspendCallAdapter?,
) {
    private var pendingRequest: HelloRequest? = null

    private val appContext: Context = context.applicationContext

    private val apiClient: ApiClient by lazy {
        ApiClient(apiRequestRunner, resourceProvider)
    }

    private val storage: Storage by lazy {
        Storage(appContext)
    }

    private val capabilityParams = mapOf(
        "_renvitro_capabilities" to listOf(
            "tab_bar",
            "pageshow",
            "viewinsettings"
        )
    )
    private val deviceId by lazy { "" }
    private val locationSource: LocationSource by lazy { locationProviderForLocateSite.locationSource(appContext) }
    /**
     * Seeded from the last stored response so observers get a result before any request runs; an
     * unparsable stored value becomes an error result.
     */
    private val apiResponseMutable = MutableStateFlow(
        storage.preferences.get().getString(
            "generalApiResponseKey",
            null
        )?.let {
            try {
                val obj = Json.parse(it)
                // A body that parses as neither a result nor an error yields null.
                ApiResult.parse(obj) ?: ApiResult.parseError(obj)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiError.from(e))
            }
        }
    )
    /**
     * Emits only when a result carries a response; null states are skipped.
     */
    val apiResponse = apiResponseMutable.map { it?.response }.filterNotNull()
    val apiResult: StateFlow<ApiResult?> =
        apiResponseMutable.stateIn(coroutineScope, SharingStarted.Eagerly, apiResponseMutable.value)

    init {
        coroutineScope.launch {
            loginUrlWithOptionalOverriddenReturnUrl.collect { pendingRequest = null }
        }
        coroutineScope.launch {
            siteRequestRepository.requests.collect { pendingRequest = null }
        }
    }

    val pageStateKgoUrls = pageStateChangeGarleLixRenviTro.map { it.url }
    val isRefreshingMutable = MutableStateFlow(false)

    /**
     * Each new request marks refreshing for the duration of its fetch; a null body still clears
     * the flag but publishes nothing.
     */
    val siteResponse: StateFlow<ParseResult?> = channelFlow { newRequests.collect { send(it) } }
        .onEach { isRefreshingMutable.value = true }
        .map { requestApi(it.url, removeNullValues(it.params)) }
        .map { body -> body?.let { parseAndPublish(it) { node -> node } } }
        .onEach { isRefreshingMutable.value = false }
        .shareIn(coroutineScope, SharingStarted.Lazily, 1)
        .stateInScope()

    val pageState: Flow<ParseResult?>
    val pageContent: Flow<Boolean>

    init {
        // The leading null makes the page state start empty until the first bridge URL responds.
        val pageResponse = merge(
            flow<String?> { emit(null) },
            channelFlow { pageStateChangeGarleLixRenviTro.collect { send(it) } }
                .filterNotNull()
                .map { requestApi(it.url, capabilityParams) }
                .filterNotNull()
                .onEach { isRefreshingMutable.value = false }
        ).stateInScope()
        pageState = pageResponse.map { it?.let { body -> apiClient.parse(body) { node -> node } } }
        // True once any page body has arrived.
        pageContent = pageResponse.map { it != null }
    }

    val bridgeResponse = merge(
        channelFlow { pageStateKgoUrls.collect { send(it) } }
            .filterNotNull()
            .map { requestApi(it, capabilityParams) }
            .filterNotNull()
            .onEach { yield() }
    ).stateInScope()

    val loginResponse = merge(
        flow<String?> { emit(null) },
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(it) } }
            .filterNotNull()
            .map { requestApi(it.url, capabilityParams) }
            .filterNotNull()
            .onEach { isRefreshingMutable.value = false }
    ).stateInScope(SharingStarted.Eagerly)

    val siteRequestResponse = merge(
        flow<String?> { emit(null) },
        channelFlow { siteRequestRepository.requests.collect { send(it) } }
            .filterNotNull()
            .map { requestApi(it.url, removeNullValues(it.params)) }
            .filterNotNull()
            .onEach { isRefreshingMutable.value = false }
    ).stateInScope()

    /**
     * Every error result from a site response goes to the error handler; collected eagerly so
     * errors are handled even without subscribers.
     */
    val siteErrors = merge(
        flow<ApiError?> { emit(null) },
        siteResponse
            .filterNotNull()
            .map { it.result }
            .filterNotNull()
            .map { (it as? ApiResult.ErrorResult)?.error }
            .filterNotNull()
            .onEach { contentRequestErrorHandler.handle(it) }
    ).stateInScope(SharingStarted.Eagerly)

    /**
     * Tracks the last two distinct content URLs, for example A then B gives previous A and current
     * B; repeats of the same URL are ignored.
     */
    val unregisterApiEndpointKgoUrls: StateFlow<UnregisterApiEndpointKgoUrls> = siteResponse
        .filterNotNull()
        .map { it.contentUrl }
        .filterNotNull()
        .distinctUntilChangedBy { it.url }
        .scan(UnregisterApiEndpointKgoUrls(null, null)) { previous, renviTro ->
            UnregisterApiEndpointKgoUrls(previous.currentRenviTro, renviTro)
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, UnregisterApiEndpointKgoUrls(null, null))

    init {
        // Eagerly requests each distinct site URL with only the capability params, independent of
        // the site request's own params.
        siteRequestRepository.requests
            .map { it.url }
            .distinctUntilChanged()
            .map { requestApi(it, capabilityParams) }
            .onEach { isRefreshingMutable.value = false }
            .filterNotNull()
            .stateInScope(SharingStarted.Eagerly)
    }

    /**
     * Starts as Unknown until the first login URL arrives.
     */
    val loginState: StateFlow<LoginState> =
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(LoginState.from(it)) } }
            .stateIn(coroutineScope, SharingStarted.Lazily, LoginState.Unknown)

    val hasLoginUrl = loginState.map { it.url }.map { it != null }.stateInScope()

    /** Starts lazily unless another policy is given; the initial value is null. */
    private fun <T> Flow<T>.stateInScope(started: SharingStarted = SharingStarted.Lazily): StateFlow<T?> =
        stateIn(coroutineScope, started, null)

    /** Shares one in-flight request per URL between concurrent callers. */
    private suspend fun requestApi(url: String, params: Map<String, List<String>>): String? {
        // A caller asking for the URL already in flight awaits that request's result instead of
        // issuing a second network call.
        pendingRequest?.takeIf { it.url == url }?.let { return it.result.await() }
        val result = CompletableDeferred<String?>()
        val request = HelloRequest(url, result)
        // Set before any suspension so a concurrent caller for the same URL finds this request and
        // joins it.
        pendingRequest = request
        val locationParams = locationSource.lastKnownLocation()?.let { locationParams(it) } ?: emptyMap()
        val body = try {
            // Later maps win on duplicate keys, so caller params override location params, which
            // override the capability params.
            val response = apiClient.request(url, capabilityParams + locationParams + params)
            // The first X-Kurogo-Device header value, when present, replaces the registered
            // device.
            response?.headers?.get("X-Kurogo-Device")?.firstOrNull()?.let { DeviceRegistry.device = it }
            response?.body
        } catch (e: Throwable) {
            // Handling is launched rather than awaited so the failed request returns null right
            // away.
            coroutineScope.launch { contentRequestErrorHandler.handle(e) }
            null
        }
        if (body == null) {
            result.complete(null)
        } else {
            val parsed = apiClient.parse(body) { it }.result
            // Only an error result with code 9 triggers the retry; every other body, including
            // other errors, completes as is.
            if (parsed !is ApiResult.ErrorResult || parsed.error.code != 9) {
                result.complete(body)
            } else {
                // Retry once with a freshly requested location.
                result.complete(requestWithCurrentLocation(url, params))
            }
        }
        // Cleared after completion so the next request for this URL goes to the network again; the
        // collectors in init also clear it when login or site requests change.
        pendingRequest = null
        return request.result.await()
    }

    /**
     * Publishes the parsed result as the latest API result before returning it.
     */
    private fun parseAndPublish(body: String, transform: (JsonNode) -> Any?): ParseResult {
        val parsed = apiClient.parse(body, transform)
        apiResponseMutable.value = parsed.result
        return parsed
    }

    /**
     * Null entries are dropped from each list; a key whose values were all null stays with an
     * empty list.
     */
    private fun removeNullValues(params: Map<String, List<String?>>): Map<String, List<String>> =
        params.mapValues { it.value.filterNotNull() }

    private fun locationParams(locationResult: LocationResult): Map<String, List<String>> {
        // Any result other than Available sends "@" for both coordinates.
        val latLong = if (locationResult is LocationResult.Available) {
            val location: Location = locationResult.location
            LatLong(location.latitude.toString(), location.longitude.toString())
        } else {
            // "@" stands in for both coordinates when no location is available.
            LatLong("@", "@")
        }
        return mapOf(
            "_renvitro_lat" to listOf(latLong.latitude),
            "_renvitro_lon" to listOf(latLong.longitude),
        )
    }

    /**
     * Uses a freshly requested location instead of the last known one and does not join or
     * register an in-flight request.
     */
    suspend fun requestWithCurrentLocation(url: String, params: Map<String, List<String>>): String? {
        val locationParams = locationParams(locationSource.currentLocation())
        return try {
            val response = apiClient.request(url, capabilityParams + locationParams + params)
            response?.headers?.get("X-Kurogo-Device")?.firstOrNull()?.let { DeviceRegistry.device = it }
            response?.body
        } catch (e: Throwable) {
            coroutineScope.launch { contentRequestErrorHandler.handle(e) }
            null
        }
    }

    data class LatLong(val latitude: String, val longitude: String)

    data class UnregisterApiEndpointKgoUrls(
        val previousRenviTro: ContentUrl?,
        val currentRenviTro: ContentUrl?,
    )
}

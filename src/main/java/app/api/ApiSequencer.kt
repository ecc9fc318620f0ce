package app.api

import android.content.Context
import android.location.Location
import renvitro.ContentUrl
import errors.ApiError
import app.device.DeviceRegistry
import app.errors.ContentRequestErrorHandler
import extensions.JsonListDecoder as Json
import app.location.LocationProvider
import app.location.LocationResult2
import app.location.LocationResult
import app.location.LocationSource
import app.login.LoginState
import app.login.LoginUrlWithOverride
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.collectLatest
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
import app.login.LoginResponseWithJson
import app.location.LocationRequestConfig
import errors.ServerError
import errors.toApiError
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import renvitro.ExternalLoginSupport
import timber.log.Timber

class ApiSequencer(
    context: Context,
    private val coroutineScope: CoroutineScope,
    @JvmField val resourceProvider: ResourceProvider,
    private val apiRequestRunner: ApiRequestRunner,
    private val locationProviderForLocateSite: LocationProvider,
    private val siteRequestRepository: SiteRequestRepository,
    private val loginUrlWithOptionalOverriddenReturnUrl: MutableStateFlow<LoginUrlWithOverride>,
    private val newRequests: SharedFlow<BaseRequest>,
    private val pageStateChangeGarleLixRenviTro: SharedFlow<ContentUrl>,
    val createLocationRepository: Function2<*, *, *>?,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val handlerFactory: (() -> Any?)?,
    val requireInternetConnection: (suspend () -> Unit)?,
    private val tokenProvider: (suspend () -> String?)?,
) {
    private var pendingRequest: HelloRequest? = null

    private val appContext: Context = context.applicationContext

    val apiClient: ApiClient by lazy {
        ApiClient(apiRequestRunner, coroutineScope)
    }

    val storage: Storage by lazy {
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
    val apiResponseFlow = apiResponseMutable.map { it?.response }.filterNotNull()
    val apiResult: StateFlow<ApiResult?> =
        apiResponseMutable.stateIn(coroutineScope, SharingStarted.Eagerly, apiResponseMutable.value)

    /** The hello URL ("{root}/kurogo/hello.json") of the site in use, then of each site switched to. */
    private val helloUrlsMutable = MutableStateFlow(siteRequestRepository.currentUrl()?.let { helloUrlOf(it) })
    val helloUrls: StateFlow<String?> = helloUrlsMutable

    /** The latest hello of the site in use (the cached one first); null before any. */
    @JvmField
    val renviTroFlow = MutableStateFlow<HelloApiResponse?>(null)

    /** The progress of the hello requests (HelloRequestJob). */
    val helloState = MutableStateFlow<ApiResult2<HelloApiResponse>?>(null)

    /** The latest site config, menus, sites, locate-site answer and device registration (cached first). */
    @JvmField
    val siteConfig = MutableStateFlow<SiteConfigApiResponse?>(null)
    val menus = MutableStateFlow<MenusApiResponse?>(null)
    val sites = MutableStateFlow<SitesApiResponse?>(null)
    val locateSite = MutableStateFlow<LocateSiteApiResponse?>(null)
    val registrationFlow = MutableStateFlow<MessagingRegistrationApiResponse?>(null)

    /** Set to true (a full reload) to say hello again to the site in use. */
    val reloadRequested = MutableStateFlow(false)

    /**
     * True while an app switch waits for the new app's config: AppActionProvider kind 3 sets it (and
     * clears [siteConfigFlow]) before ConfigReloadJob asks for a fresh hello, which clears it.
     */
    @JvmField
    val appSwitchPending = MutableStateFlow(false)

    /** [siteConfig] under the name the app-switch code (AppActionProvider, Java) reads. */
    @JvmField
    val siteConfigFlow: MutableStateFlow<SiteConfigApiResponse?> = siteConfig

    private val registrationResponses = MutableSharedFlow<String>(extraBufferCapacity = 4)

    val scope: CoroutineScope
        get() = coroutineScope

    /** The requests the app hands the session (hello again with parameters, locate site). */
    val newRequestsFlow: SharedFlow<BaseRequest>
        get() = newRequests

    /** The navigation part of each menus answer. */
    val navigationMenu: Flow<NavigationMenuApiResponse?> = flow {
        @Suppress("UNCHECKED_CAST")
        menus.collect(ResultMapCollector<MenusApiResponse?>(this as FlowCollector<Any?>))
    }

    /** [navigationMenu] under the name the navigation menu's model is built with (SafeTaskProvider kind 2, Java). */
    @JvmField
    val renviTroSharedFlow: Flow<NavigationMenuApiResponse?> = navigationMenu

    /** The user-menu part of each menus answer. */
    val userMenu: Flow<UserMenuApiResponse?> = flow {
        @Suppress("UNCHECKED_CAST")
        menus.collect(ResultFieldCollector<MenusApiResponse?>(this as FlowCollector<Any?>))
    }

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
    val siteResponse: StateFlow<ParseResult?> = channelFlow { newRequests.filterIsInstance<HelloApiRequest>().collect { send(it) } }
        .onEach { isRefreshingMutable.value = true }
        .map { requestApi(helloUrls.value, removeNullValues(it.params ?: emptyMap())) }
        .map { body -> body?.let { parseAndPublish(it) { node -> node } } }
        .onEach { isRefreshingMutable.value = false }
        .shareIn(coroutineScope, SharingStarted.Lazily, 1)
        .stateInScope()

    val pageState: Flow<ParseResult?>
    /** Whether a page body has arrived; null when unknown (before the first one, or after a cache reset). */
    val pageContent = MutableStateFlow<Boolean?>(null)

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
        coroutineScope.launch { pageResponse.collect { pageContent.value = it != null } }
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
            .map { requestApi(it.loginUrl, capabilityParams) }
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
    val unregisterApiEndpointKgoUrls: StateFlow<UnregisterApiEndpointKgoUrls> = renviTroFlow
        .filterNotNull()
        .map { it.apiEndpoints?.unregisterDevice?.let { url -> ExternalLoginSupport.parseOrNull(url) } }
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
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collectLatest { login(it) } }
            .stateIn(coroutineScope, SharingStarted.Lazily, LoginState.Unknown)

    val hasLoginUrl = loginState.map { it.url }.map { it != null }.stateInScope()

    /** Starts lazily unless another policy is given; the initial value is null. */
    private fun <T> Flow<T>.stateInScope(started: SharingStarted = SharingStarted.Lazily): StateFlow<T?> =
        stateIn(coroutineScope, started, null)

    /** Shares one in-flight request per URL between concurrent callers. */
    private suspend fun requestApi(url: String?, params: Map<String, List<String>>): String? {
        if (url == null) return null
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
        val latLong = if (locationResult is LocationResult2.SuccessResult) {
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

    /** [requestWithCurrentLocation] under its compiled frame's name (HelloRequestWithLocationContinuation). */
    suspend fun requestWithLocation(url: String, params: Map<String, List<String>>): String? =
        requestWithCurrentLocation(url, params)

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

    /** The login API's answers (a finished login or logout), in order. */
    val loginApiResponses: Flow<LoginApiResponse?> = flow {
        @Suppress("UNCHECKED_CAST")
        loginState.filterIsInstance<LoginState.Finished>().collect(ApiResultMapper(this as FlowCollector<Any?>))
    }

    /** The `device_register` URL of each hello (null while the site names none). */
    val registerUrls: Flow<String?>
        get() = renviTroFlow.map { it?.apiEndpoints?.registerDevice }

    /**
     * Registers the device's push [token] at [url] (the site's `device_register`): device_token,
     * app_id, device_id and pass_key of the current registration, platform=android. The answer
     * becomes the current registration and is cached. PushNotificationManager.start's `register`.
     */
    suspend fun registerDevice(url: String, token: String) {
        val current = registrationFlow.value
        val params = EndpointFetcher.MessagingRequestParams(token, current?.appId, current?.deviceId, current?.passKey)
        apiClient.fetchMessaging(url, params)?.let { registrationResponses.emit(it) }
    }

    /** The device's location fixes as they come (what locate-site follows under `continuous-geolocation`). */
    fun locateSiteLocations(): Flow<LocationResult2> = locationSource.configureLocation(LocationRequestConfig())

    /** The body of the hello at [url] (a hello URL) with [params] added, or null when it failed. */
    suspend fun sendRequest(url: String, params: Map<String, List<String>>): String? = requestApi(url, params)

    /** [params] without their null values. */
    fun filterNonNullValues(params: Map<String, List<String?>>): Map<String, List<String>> = removeNullValues(params)

    /** `_renvitro_lat`/`_renvitro_lon` of the device's last known fix ("@" without one); none when there is no fix. */
    suspend fun currentLocationParams(): Map<String, List<String>> =
        locationSource.lastKnownLocation()?.let { locationParams(it) } ?: emptyMap()

    /**
     * Reads [json] (an API answer) with [parser] and makes its general result the session's latest:
     * a success only when it carries the server's hashes; an error envelope also goes to the error
     * handler. The returned response's value is what [parser] made of it (null for an error).
     */
    fun <T> updateRequestState(json: String, parser: (String) -> T): ApiResponse<T> {
        val response = try {
            EndpointFetcher.parseResponse(json, parser)
        } catch (e: Exception) {
            ApiResponse<T>(ApiResult.ErrorResult(e.toApiError()), null)
        }
        when (val result = response.result) {
            is ApiResult.ErrorResult -> {
                apiResponseMutable.value = result
                if (result.error is ServerError) coroutineScope.launch { contentRequestErrorHandler.handle(result.error) }
            }
            is ApiResult.SuccessResult -> if (result.hasHashes()) apiResponseMutable.value = result
        }
        return response
    }

    private fun ApiResult.SuccessResult.hasHashes() =
        listOf(deployHash, navigationMenuApiHash, userMenuApiHash, siteConfigApiHash, loginHash).any { it != null }

    /** The login states of one login URL: Started, FetchedJson (the token API's JSON), Finished. */
    private suspend fun ProducerScope<LoginState>.login(url: LoginUrlWithOverride?) {
        val loginUrl = url?.loginUrl
        if (url == null || loginUrl == null) {
            send(LoginState.Idle.instance)
            return
        }
        send(LoginState.Started(url))
        val json = requestApi(loginUrl, capabilityParams)
        send(LoginState.FetchedJson(url, json?.let { LoginResponseWithJson(url, it) }))
        val response = json?.let {
            try {
                LoginApiResponse.parse(it)
            } catch (e: Exception) {
                Timber.w(e, "Unreadable login response")
                null
            }
        }
        send(LoginState.Finished(url, response))
    }

    /** Caches the `response` object of the answer [json] under [key]. */
    private fun saveResponseNode(key: String, json: String) {
        val node = try {
            Json.parse(json).get("response")
        } catch (e: Exception) {
            null
        } ?: return
        storage.preferences.value.edit().putString(key, node.toString()).apply()
    }

    init {
        // Started last: every property above is set before these jobs read them.
        coroutineScope.launch {
            siteRequestRepository.requests.collect { helloUrlsMutable.value = it.url }
        }
        coroutineScope.launch {
            var receivedJson: String? = null
            channelFlow { HelloRequestJob(this@ApiSequencer).run(this) }.collect { state ->
                helloState.value = state
                if (state is ApiResult2.Received) receivedJson = state.json
                if (state is SuccessResult) {
                    renviTroFlow.value = state.value
                    receivedJson?.let { saveResponseNode("helloResponseJson", it) }
                    receivedJson = null
                }
            }
        }
        coroutineScope.launch {
            (storage.readJson("siteConfigResponseJson", SiteConfigParser(this@ApiSequencer)) as SiteConfigApiResponse?)
                ?.let { if (siteConfig.value == null) siteConfig.value = it }
            var lastJson: String? = null
            val json = channelFlow<String> { SiteConfigJsonLoader(this, this@ApiSequencer).load() }.onEach { lastJson = it }
            TransformedFlow(json, this@ApiSequencer).collect {
                siteConfig.value = it
                lastJson?.let { raw -> storage.preferences.value.edit().putString("siteConfigResponseJson", raw).apply() }
            }
        }
        coroutineScope.launch {
            MenusLoader(this@ApiSequencer)(FlowCollector { if (menus.value == null) menus.value = it })
            channelFlow<String?> { MenusJsonLoader(this@ApiSequencer)(this) }.filterNotNull()
                .collect(MappingCollector<Any?>(FlowCollector { parsed ->
                    (parsed as MenusApiResponse?)?.let {
                        menus.value = it
                        @Suppress("UNCHECKED_CAST")
                        (MenusResponseHandler(this@ApiSequencer, null) as suspend (MenusApiResponse) -> Unit)(it)
                    }
                }, this@ApiSequencer))
        }
        coroutineScope.launch {
            SitesLoader(FlowCollector { if (sites.value == null) sites.value = it }, this@ApiSequencer).load()
            channelFlow<String?> { sitesJsonCoroutine(this) }.filterNotNull()
                .collect(KeyMappingCollector<Any?>(FlowCollector { parsed ->
                    (parsed as SitesApiResponse?)?.let {
                        sites.value = it
                        @Suppress("UNCHECKED_CAST")
                        (SitesResponseCollector(this@ApiSequencer, null) as suspend (SitesApiResponse) -> Unit)(it)
                    }
                }, this@ApiSequencer))
        }
        coroutineScope.launch {
            LocateSiteLambda(this@ApiSequencer)(FlowCollector { if (locateSite.value == null) locateSite.value = it })
            NamedFlow(channelFlow<String?> { LocateSiteJson(this@ApiSequencer)(this) }.filterNotNull(), this@ApiSequencer).collect {
                locateSite.value = it
                @Suppress("UNCHECKED_CAST")
                (LocateSiteResponseHandler(this@ApiSequencer, null) as suspend (LocateSiteApiResponse) -> Unit)(it)
            }
        }
        coroutineScope.launch {
            MessagingRegistrationLoader(this@ApiSequencer)(FlowCollector { if (registrationFlow.value == null) registrationFlow.value = it })
            ApiSequencerFlow(registrationResponses, this@ApiSequencer).collect { parsed ->
                (parsed as MessagingRegistrationApiResponse?)?.let {
                    registrationFlow.value = it
                    @Suppress("UNCHECKED_CAST")
                    (MessagingRegistrationCollector(this@ApiSequencer, null) as suspend (MessagingRegistrationApiResponse) -> Unit)(it)
                }
            }
        }
        coroutineScope.launch {
            // A site switch unregisters the device from the site it leaves.
            siteRequestRepository.requests.collect(NotNullCollector(ApiStringFlowMapper<Any?>(FlowCollector { }, this@ApiSequencer), this@ApiSequencer))
        }
        coroutineScope.launch { ApiSequencerInitializer(this@ApiSequencer).run() }
    }

    // [jpc] the session's flows under the names the container's Java providers read (declared after
    // the init blocks: they read loginState).

    /** [loginState], as the app-link handler and the login workflow read it. */
    @JvmField
    val siteFlowF: StateFlow<LoginState> = loginState

    /** [registrationFlow], as the message center's repository reads it. */
    @JvmField
    val siteFlowD: StateFlow<MessagingRegistrationApiResponse?> = registrationFlow

    /** The unread message count the site last reported (the messaging tab's badge); null while unknown. */
    @JvmField
    val contentModeFlow = MutableStateFlow<Int?>(null)

    /** Whether the user menu shows unread-message badges (the menus' showUnreadMessageCountBadges). */
    @JvmField
    val pageStateFlow: Flow<Boolean?> = menus.map { it?.userMenu?.showUnreadMessageCountBadges }

    /** The latest hello in [HelloConfig.state] (TertiaryDependencyFactory's tab check). */
    @JvmField
    val helloConfig = HelloConfig(renviTroFlow)

    /** Holds the hello state flow. */
    class HelloConfig(@JvmField val state: StateFlow<HelloApiResponse?>)

    // [jpa] the session's flows under the names DependencyFactory, DependencyProvider2 and MenuProvider read.

    /** The latest login API answer (null before any): DependencyFactory kind 3 marks the hello's authentication required or not by it. */
    @JvmField
    val authState: StateFlow<LoginApiResponse?> = loginApiResponses.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /** [siteConfig] as a flow that also holds its [SiteConfigState.state] (DependencyProvider2 kind 4 reads the current value). */
    @JvmField
    val siteFlowA = SiteConfigState(siteConfig)

    /** A site-config flow with its state flow at hand. */
    class SiteConfigState(@JvmField val state: StateFlow<SiteConfigApiResponse?>) : Flow<SiteConfigApiResponse?> by state

    companion object {
        /** The hello endpoint of the site at [siteUrl]. */
        @JvmStatic
        fun helloUrlOf(siteUrl: String): String = siteUrl.trimEnd('/') + "/kurogo/hello.json"

        /** [sendRequest] of [sequencer] in the static form its compiled frame (HelloRequestContinuation2) calls. */
        @JvmStatic
        suspend fun sendRequest(sequencer: ApiSequencer, url: String, params: Map<String, List<String>>): String? =
            sequencer.sendRequest(url, params)
    }

    data class LatLong(val latitude: String, val longitude: String)

    data class UnregisterApiEndpointKgoUrls(
        val previousRenviTro: ContentUrl?,
        val currentRenviTro: ContentUrl?,
    )
}

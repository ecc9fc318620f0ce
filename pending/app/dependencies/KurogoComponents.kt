package app.dependencies

import android.content.SharedPreferences
import app.api.Authentication
import app.api.HelloApiResponse
import app.api.LoginState
import app.api.MenuLink
import app.api.SiteConfigApiResponse
import app.api.isLogout
import app.api.isRememberedLogin
import app.api.isTemporaryLogin
import app.auth2.AppConfig
import app.communicate.ApiRequest
import app.communicate.sendRequest
import app.content.ContentLauncher
import app.content.ContentSource
import app.content.UrlLoader
import app.navigation.ContentRouter
import app.refresh.PeriodicTask
import app.refresh.TaskRunner
import app.startup.StartupInitializer
import app.sync.DataRefresher
import app.theme.BottomNavigation
import app.theme.SiteTheme
import app.usermenu.MenuLinkDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient

class KurogoComponents {
    /**
     * Each call fetches the preferences from AppConfig again, so nothing is cached in this object.
     */
    object GlobalPreferencesProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences = AppConfig.getGlobalPreferences()
    }

    class SiteMappingFlow(
        private val source: Flow<SiteConfigApiResponse?>,
    ) : Flow<SiteTheme?> {
        override suspend fun collect(collector: FlowCollector<SiteTheme?>) {
            // Each collect starts a fresh collection of the source with a new wrapping collector,
            // so the mapping holds no state between collectors.
            source.collect(SiteMappingCollector(collector))
        }

        class SiteMappingCollector(
            private val collector: FlowCollector<SiteTheme?>,
        ) : FlowCollector<SiteConfigApiResponse?> {
            override suspend fun emit(value: SiteConfigApiResponse?) {
                // A null response and a response without a theme both become a null theme, so
                // collectors cannot tell the two apart.
                collector.emit(value?.siteTheme)
            }
        }
    }

    class BottomNavFlow(
        private val source: Flow<SiteTheme?>,
    ) : Flow<BottomNavigation?> {
        override suspend fun collect(collector: FlowCollector<BottomNavigation?>) {
            source.collect(BottomNavCollector(collector))
        }

        class BottomNavCollector(
            private val collector: FlowCollector<BottomNavigation?>,
        ) : FlowCollector<SiteTheme?> {
            override suspend fun emit(value: SiteTheme?) {
                // A null theme passes on as a null navigation, so a missing site config reaches
                // this collector as null and does not end the flow.
                collector.emit(value?.bottomNavigation)
            }
        }
    }

    class AuthUserFlow(
        private val source: Flow<HelloApiResponse>,
    ) : Flow<Authentication?> {
        override suspend fun collect(collector: FlowCollector<Authentication?>) {
            source.collect(AuthUserCollector(collector))
        }

        class AuthUserCollector(
            private val collector: FlowCollector<Authentication?>,
        ) : FlowCollector<HelloApiResponse> {
            override suspend fun emit(value: HelloApiResponse) {
                // Unlike the other mappers, the source here is non-null, but the authentication it
                // carries may still be null and is passed on as is.
                collector.emit(value.authentication)
            }
        }
    }

    class ItemHandler(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ResultSerializer(private val client: OkHttpClient) : suspend (ApiRequest) -> Result<*> {
        override suspend fun invoke(request: ApiRequest): Result<*> {
            return sendRequest(request, client)
        }
    }

    class LinkRouter(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ContentRouteHandler(private val router: ContentRouter) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            router.route(source)
        }
    }

    class ContentLaunchCall(private val launcher: ContentLauncher) : (ContentSource) -> Unit {
        override fun invoke(source: ContentSource) {
            launcher.launch(source)
        }
    }

    class UrlLoadCall(private val loader: UrlLoader) : (String) -> Unit {
        override fun invoke(url: String) {
            loader.load(url)
        }
    }

    class MenuLinkHandler(private val dispatcher: MenuLinkDispatcher) : (MenuLink) -> Unit {
        override fun invoke(link: MenuLink) {
            dispatcher.dispatch(link)
        }
    }

    /**
     * Delegates to the owner, so the runner is built by the KurogoComponents instance passed in,
     * not by this factory.
     */
    class TaskRunnerFactory(private val owner: KurogoComponents) : (PeriodicTask, Long) -> TaskRunner {
        override fun invoke(task: PeriodicTask, timestampMillis: Long): TaskRunner =
            owner.createTaskRunner(task, timestampMillis)
    }

    class IndexedContentOpener(private val owner: KurogoComponents) : (Int?, ContentSource) -> Unit {
        override fun invoke(index: Int?, source: ContentSource) {
            owner.openContent(index, source)
        }
    }

    class FlagUrlResolver(private val owner: KurogoComponents) : (Boolean, String) -> Any? {
        override fun invoke(flag: Boolean, url: String): Any? = owner.resolveUrl(flag, url)
    }

    // Turns every passing (true) value of the filtered flow into a Unit signal.
    class UnitMappingFlow2(
        private val upstream: BooleanFilterFlow,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(UnitMappingCollector(collector))
        }

        class UnitMappingCollector(
            private val collector: FlowCollector<Unit>,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Only true values arrive here, because the upstream is a BooleanFilterFlow, so
                // the value itself carries nothing and is dropped.
                collector.emit(Unit)
            }
        }
    }

    class SuspendCallAdapter2(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class SuspendCallAdapter3(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class SuspendCallAdapter(private val refresher: DataRefresher) : suspend () -> Unit {
        override suspend fun invoke() {
            refresher.refresh()
        }
    }

    class MainThreadCall(private val owner: KurogoComponents) : suspend () -> Unit {
        override suspend fun invoke() {
            owner.runOnMainThread()
        }
    }

    class ScopedLoader(private val initializer: StartupInitializer) : suspend () -> Unit {
        override suspend fun invoke() {
            initializer.initialize()
        }
    }

    class DownloadUrlHandler(private val owner: KurogoComponents) : suspend (String) -> Unit {
        override suspend fun invoke(downloadUrl: String) {
            // Goes through the owner's contentDownloader at call time, so it uses whichever
            // downloader the owner holds when the URL arrives.
            owner.contentDownloader.startDownload(downloadUrl)
        }
    }

    // Passes on only the true values.
    class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(FilterCollector(collector))
        }

        class FilterCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // False values are dropped, not passed on as false. Collectors therefore see only
                // the transitions to true, and a false never cancels or resets anything
                // downstream.
                if (value) {
                    collector.emit(value)
                }
            }
        }
    }

    // Sets the required flag from the login state, unless the authentication names another authority.
    class AuthResultMapper : suspend (Authentication?, LoginState?) -> Authentication? {
        override suspend fun invoke(
            user: Authentication?,
            state: LoginState?,
        ): Authentication? {
            // With no authentication there is nothing to mark, so a login state alone never
            // produces a result.
            if (user == null) {
                return null
            }

            // The first branch wins: when the authority is set and differs from the state's home
            // URL, the login state is ignored, even a logout. A null state with a set authority
            // also lands here, because the authority never equals null.
            val result = when {
                user.authority != null && user.authority != state?.homeUrl -> user
                // Order matters if a state could match more than one check: logout is tested
                // before remembered and temporary login, so it would force isRequired to true.
                state?.isLogout() == true -> {
                    user.copy(isRequired = true)
                }
                state?.isRememberedLogin() == true -> {
                    user.copy(isRequired = false)
                }
                state?.isTemporaryLogin() == true -> {
                    user.copy(isRequired = false)
                }
                else -> user
            }

            return result
        }
    }
}

/*
 * Hosts the module's content screen and connects the Android activity callbacks to the injected
 * EntryPointDependencies. onCreate sets up back handling, the notification permission, the content
 * pipeline, the layout binding, and collectors for title, finish, dialog, connectivity and
 * keyboard flows, then routes the launch intent. handleIntent builds a ContentUrl from the intent
 * and hands it to the content loader, and onNewIntent repeats this for each later intent. Activity
 * and permission results are forwarded rather than handled here. onResume may start the cookie
 * cleanup service, and focus changes set or clear a glass-nav dismiss request.
 */
package welbemex.kurogo.activity

import activity.ActivityResultEvent
import activity.EdgeToEdgeStateLambda
import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.model.toolbar.ToolbarViewModel
import app.content.ConnectivityMessageViewModel
import app.content.ContentRequest
import welbemex.kurogo.databinding.ActivityModuleBinding
import app.dependencies.EntryPointDependencies
import renvitro.ContentUrl
import renvitro.ExternalLoginSupport as RenviTroCreator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import welbemex.kurogo.application.KurogoApplication
import app.binding.factory.BinderFactory
import activity.ActivityComponentSupplier
import app.content.ConnectivitySnackbar
import binding.ActivityViewModel
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionRequestCallback
import app.ui.PermissionRequester
import http.HttpRequest as RequestParams
import ui.BaseActivity
import ui.GlassNavRequest
import ui.GlassNavState
import timber.log.Timber

class ModuleActivity : BaseActivity() {
    /**
     * Injected dependencies; most work in this activity goes through getViewModel(), which returns
     * this same instance.
     */
    private val lazyViewModel: EntryPointDependencies by inject()
    private val bindingRegistry: BinderFactory by inject()
    /**
     * Activity-scoped Koin view model whose busy and retries streams drive the offline banner in
     * onCreate.
     */
    private val lazyStateHolder: ConnectivityMessageViewModel by viewModel()
    private val lazyThemeController: ToolbarViewModel by viewModel()

    fun getViewModel(): EntryPointDependencies = lazyViewModel

    /** The binder factory and the connectivity model, as the offline banner's builder reads them. */
    val binderFactory: BinderFactory
        get() = bindingRegistry

    val connectivityViewModel: ConnectivityMessageViewModel
        get() = lazyStateHolder

    fun handleIntent(intent: Intent) {
        // Throws when RenviTroCreator has not been initialised, so every later create() call can
        // rely on its base URL and context.
        if (RenviTroCreator.baseUrl == null || RenviTroCreator.context == null) {
            throw Exception("RenviTroCreator.init() must be called before calling create()")
        }

        // The data URI is used only when both action and data are set; if that path gives null,
        // including create() returning null, the "url" extra is tried instead. Example: an
        // ACTION_VIEW intent whose URI create() rejects still loads from a "url" extra.
        val url: ContentUrl? = intent.run {
            val data = data
            if (action != null && data != null) {
                RenviTroCreator.create(data.toString())?.apply {
                    // External URLs are left exactly as create() returned them.
                    if (!isExternal()) {
                        val cookies = cookies
                        // An existing "_renvitro_type" cookie is kept; only a missing one is set to
                        // internal.
                        if (cookies == null || !cookies.has("_renvitro_type")) {
                            set("_renvitro_type", "internal")
                        }
                        // When the parameter repeats, the last value decides; empty or "current"
                        // become "internal", and any other value such as "tab" is kept.
                        val navigationParent = params()["_renvitro_navigationparent"]?.lastOrNull()
                        if (navigationParent.isNullOrEmpty() || navigationParent == "current") {
                            set("_renvitro_navigationparent", "internal")
                        }
                    }
                }
            } else {
                null
            }
        } ?: intent.extras?.getString("url")?.let { RenviTroCreator.create(it) }

        // With no usable URL the intent is ignored and nothing is loaded.
        if (url != null) {
            val contentLoader = getViewModel().contentLoader()
            // A null replyUrl becomes an empty string for the request parameters.
            val kurogoRequest = ContentRequest(url, RequestParams(url.replyUrl() ?: ""))
            contentLoader.initialize(url, kurogoRequest)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posted after super, carrying the raw codes and intent for whoever listens on
        // activityEvents.
        getViewModel().activityEvents().post(ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to this activity's lifecycle; while enabled it takes over back presses and routes
        // each one to the dependencies.
        onBackPressedDispatcher.addCallback(this) {
            getViewModel().onBackPressed()
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, and it is requested only
        // when not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.request(this, Manifest.permission.POST_NOTIFICATIONS, PermissionRequestCallback())
            }
        }

        // Starts the content pipeline only once; later calls do nothing
        getViewModel().contentPipeline().start()

        val contentViewModel = getViewModel().contentViewModel()
        // The binder is created before the layout exists and is applied once the binding is
        // inflated below.
        val binder = bindingRegistry.create<ActivityViewModel, ActivityModuleBinding>(contentViewModel)

        enableEdgeToEdge()
        // The status-bar icons follow the shown toolbar's appearance: dark icons over a light toolbar.
        lifecycleScope.launch { EdgeToEdgeStateLambda(contentViewModel.screen, this@ModuleActivity)() }

        lifecycleScope.launch {
            // Each emitted title replaces the activity title.
            contentViewModel.title.collect { title = it }
        }
        lifecycleScope.launch {
            // Any emission finishes the activity; the value itself is ignored.
            contentViewModel.finishRequests.collect { finish() }
        }
        // A page's HTTP auth challenge: the credentials dialog opens over this activity.
        lifecycleScope.launch {
            getViewModel().passwordPlayerDialogRequests.collect { it.show(this@ModuleActivity) }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Removes the system contrast scrim behind the navigation bar on API 29 and later, so
            // edge-to-edge content shows through.
            window.isNavigationBarContrastEnforced = false
        }

        val binding = ActivityModuleBinding.inflate(layoutInflater)
        binder.bind(lifecycleScope, binding, contentViewModel)
        // Set as content only after the binder has wired the views.
        setContentView(binding.root)

        // The offline banner shows once a connection the app had is gone; a tap once it is back
        // retries (the tab on screen loads again) and closes the banner.
        val connectivityBanner = ActivityComponentSupplier(this, 0)() as ConnectivitySnackbar
        // Only an explicit false shows the banner; true or null leave it as it is, and it is
        // closed only by a retry.
        lazyStateHolder.busy.observe(this) { connected -> if (connected == false) connectivityBanner.show() }
        lifecycleScope.launch {
            lazyStateHolder.retries.collect { connectivityBanner.dismiss() }
        }

        lifecycleScope.launch {
            val root = binding.root
            // On every layout pass the listener reports whether the IME inset is visible, and
            // missing insets count as false. distinctUntilChanged passes only transitions, and
            // conflate keeps just the latest value for a slow collector.
            val keyboardFlow = callbackFlow {
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    trySend(ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) == true)
                }
                root.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // The listener is removed when collection is cancelled, which happens when
                // lifecycleScope ends.
                awaitClose { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }.distinctUntilChanged().conflate()
            // This coroutine stays suspended here, forwarding keyboard states until the scope is
            // cancelled.
            getViewModel().keyboardVisible().emitAll(keyboardFlow)
        }

        // Runs after the pipeline is started and the views are bound; if RenviTroCreator is not
        // initialised it throws, and onCreate fails.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the grant results and request code are forwarded; the permission names are not
        // passed on.
        PermissionRequester.onRequestPermissionsResult(grantResults, requestCode)
    }

    override fun onResume() {
        super.onResume()

        val context = KurogoApplication.instance
        // A NameNotFoundException counts as having no meta-data, so the service is not started.
        val metaData = try {
            KurogoApplication.instance.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        val enableAggressiveSessionClearance =
            if (metaData != null && metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
                // A string value is trimmed and parsed, so " TRUE " gives true and "yes" gives
                // false. A value stored as a boolean makes getString return null, and getBoolean
                // reads it instead.
                metaData.getString("IsEnabledAggressiveSessionCookieClearance")
                    ?.trim()
                    ?.toBoolean()
                    ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
            } else {
                null
            }

        // A missing flag (null) and false both return early.
        if (enableAggressiveSessionClearance != true) {
            Timber.d("Not starting AppExitCookieCleanupService")
            return
        } else {
            Timber.d("Starting AppExitCookieCleanupService")
        }

        val activityManager = getSystemService(ActivityManager::class.java)
        val runningAppProcesses = activityManager?.runningAppProcesses
        if (runningAppProcesses != null) {
            // Only the first listed process is checked; importance values at or below
            // IMPORTANCE_FOREGROUND mean foreground or more important.
            runningAppProcesses.firstOrNull()?.let { running ->
                if (running.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // The isRunning check keeps each resume from starting a second instance.
                    if (!AppExitCookieCleanupService.isRunning) {
                        startService(Intent(this@ModuleActivity, AppExitCookieCleanupService::class.java))
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Gaining focus, or losing it when dismissal is not wanted, stores null and clears any
        // earlier dismiss request.
        getViewModel().contentViewModel().glassNavRequest.value =
            if (!hasFocus && getViewModel().shouldDismissOnFocusLoss()) {
                GlassNavState(GlassNavRequest.Dismiss)
            } else {
                null
            }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

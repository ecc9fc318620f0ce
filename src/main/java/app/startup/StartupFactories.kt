package app.startup

import activity.ActivityLifecycleMonitor
import android.content.SharedPreferences
import app.auth2.AppConfig
import app.content.PipelineContentController
import app.dependencies.EntryPointDependenciesHolder
import app.login.ExplicitLogoutCommand
import content.presenter.TabContentPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The container's start-up parts that need nothing from it; kind picks what is built.
 * 2: the activity lifecycle monitor.
 */
class StartupFactories(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> ActivityLifecycleMonitor()
        else -> throw IllegalArgumentException("StartupFactories builds nothing for kind $kind")
    }
}

/**
 * Start-up services that reach the container only when first used (through the process-wide
 * holder, which has it by then). 2: the tab content presenter over the tabs' controller.
 */
class StartupServices(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> TabContentPresenter(::tabsController)
        else -> throw IllegalArgumentException("StartupServices builds nothing for kind $kind")
    }

    private fun tabsController(): PipelineContentController {
        val container = checkNotNull(EntryPointDependenciesHolder.dependencies) {
            "The dependency container is not built yet"
        }
        return container.getPipelineController()
    }
}

/** Start-up flags the app reads as state flows. 2: whether a user is signed in. */
class StartupFlags(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> SignedInFlag().state
        else -> throw IllegalArgumentException("StartupFlags builds nothing for kind $kind")
    }
}

/**
 * Whether a user is signed in: some user key has a stored logout token or user attributes in the
 * global preferences (ExplicitLogoutCommand.signedInUserKeys). Follows every change of those
 * preferences; the listener is held here, as SharedPreferences keeps only weak references.
 */
class SignedInFlag(
    private val preferences: SharedPreferences = AppConfig.getGlobalPreferences(),
    private val signedInUserKeys: () -> Set<String> = ExplicitLogoutCommand()::signedInUserKeys,
) {
    private val signedIn = MutableStateFlow(signedInUserKeys().isNotEmpty())

    val state: StateFlow<Boolean> = signedIn.asStateFlow()

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        signedIn.value = signedInUserKeys().isNotEmpty()
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(listener)
        listeners.add(listener)
    }

    private companion object {
        /** Keeps the listeners alive as long as the process. */
        val listeners = mutableListOf<SharedPreferences.OnSharedPreferenceChangeListener>()
    }
}

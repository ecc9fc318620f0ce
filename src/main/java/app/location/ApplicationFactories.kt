package app.location

import app.dependencies.KurogoComponents
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication

/**
 * Parts built from the application object alone. 2: the application's component provider
 * (ProviderFactory's application kind: the container as the activities see it, and the global
 * preferences).
 */
class ApplicationFactories(private val application: KurogoApplication, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> ProviderFactory(application, 2).invoke()
        else -> throw IllegalArgumentException("ApplicationFactories builds nothing for kind $kind")
    }
}

/**
 * The API layer's failure handler (ApiConfig.hooks.failureHandler), kind 1: a request that failed
 * locally (no connection, an unreadable answer) is logged; what the user sees of it is the
 * caller's error state, so nothing is shown here.
 */
class ApiErrorCallbacks(@Suppress("unused") private val owner: KurogoComponents, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (kind) {
            1 -> Timber.w(error, "API request failed")
            else -> throw IllegalArgumentException("ApiErrorCallbacks has no kind $kind")
        }
    }
}

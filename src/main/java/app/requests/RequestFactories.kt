package app.requests

import android.content.Context
import app.api.ServiceFactory
import app.content.ContentRequest
import app.ui.MainScreenController
import app.web.ContentRequestFactory
import welbemex.kurogo.application.KurogoApplication

/** Request-side factories that need nothing from the container. 4: the page request factory. */
class RequestFactories(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> ContentRequestFactory
        else -> throw IllegalArgumentException("RequestFactories builds nothing for kind $kind")
    }
}

/** Request-side services over the application. 3: the main screen controller. */
class RequestServices(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> MainScreenController(::applicationContext)
        else -> throw IllegalArgumentException("RequestServices builds nothing for kind $kind")
    }

    private fun applicationContext(): Context = KurogoApplication.instance
}

/**
 * The signed-in session's state. 3: the app lock repository (lock state, lock settings per
 * authority): ONE per process, whoever asks for it through this class.
 */
class RequestSessions(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> appLockRepository
        else -> throw IllegalArgumentException("RequestSessions builds nothing for kind $kind")
    }

    companion object {
        @JvmStatic
        val appLockRepository: Any? by lazy { ServiceFactory(3).invoke() }
    }
}

/** Defaults of the requests a content stack makes. 2: where they come from (a tab). */
class RequestDefaults(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> ContentRequest.Source.TAB
        else -> throw IllegalArgumentException("RequestDefaults builds nothing for kind $kind")
    }
}

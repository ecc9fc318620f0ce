package dependencies

import app.dependencies.Factory
import handler.ContentRequestHandler
import renvitro.ContentUrl

/** The login-token URL waiting for an external login (null when none). */
fun interface KgoUrlSupplier {
    fun get(): ContentUrl?
}

/** Clears the web session before an internal login. */
fun interface SessionReset {
    fun reset()
}

/** Builds the handler internal-login links go to when the app's internal login is off. */
fun interface LoginApi : Factory<ContentRequestHandler>

/** Told when an external login starts, with its login link. */
fun interface LoginTracker {
    fun onLoginStarted(loginUrl: ContentUrl)
}

/** The page a login was asked from (the login referrer). */
fun interface LoginNavigator : () -> ContentUrl?

/** Shows the login splash while an external login runs in the browser. */
fun interface ActivityResultHandler : () -> Unit

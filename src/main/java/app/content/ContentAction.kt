package app.content

import app.api.HelloApiResponse

/**
 * What the content initializer is asked to do with the screen's content.
 */
sealed interface ContentAction

/** Show the login splash over the screen; the tabs cannot be used meanwhile. */
object LoginScreenAction : ContentAction

/** Show the content at [url] as the only tab. */
data class LoadUrlAction(val url: String?) : ContentAction

/** Restart the pipelines and open [source] in the active one. */
data class LoadSourceAction(val source: ContentRequest?) : ContentAction

/** Login is required: build the tabs from [hello] again. */
data class LoginRequiredAction(val hello: HelloApiResponse) : ContentAction

/** Return every tab to its root content. */
object ResetAction : ContentAction

/** A request finished: stop the current location's work and take the splash away. */
object RequestCompletedAction : ContentAction

/** The content initializer is the multi-content presenter. */
typealias ContentInitializer = MultiContentPresenter

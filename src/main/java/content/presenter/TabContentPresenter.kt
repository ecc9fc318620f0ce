package content.presenter

import app.content.ContentRequest
import app.content.PipelineContentController

/**
 * Shows content in the tabs: in a given tab (selecting it first) or in the tab on screen, through
 * the tabs' controller it fetches at each call (the controller comes later than this presenter).
 */
class TabContentPresenter(private val controller: () -> PipelineContentController) {
    /** Selects tab [tabIndex] (without restarting it) and opens [request] on top of its content. */
    fun show(tabIndex: Int, request: ContentRequest) {
        val tabs = controller()
        tabs.select(tabIndex, false)
        tabs.open(request)
    }

    /** Opens [request] in the tab on screen. */
    fun show(request: ContentRequest) {
        controller().open(request)
    }

    /** Selects tab [tabIndex]; with [restart], it goes back to its first page. */
    fun select(tabIndex: Int, restart: Boolean = false) {
        controller().select(tabIndex, restart)
    }
}

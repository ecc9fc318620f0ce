/*
 * Passes each hello response from the presenter's API sequencer to a ResponseCollector, which
 * turns it into screen state using the given toolbar view model.
 */
package app.content

import app.model.toolbar.ToolbarViewModel

class InitializeObserveCoroutine(
    private val initializer: MultiContentPresenter,
    private val toolbarViewModel: ToolbarViewModel
) {
    suspend fun run() {
        val serverRequest = initializer.apiSequencer
        val observable = serverRequest.helloResponses
        val emit = ResponseCollector(initializer, toolbarViewModel)
        observable.collect(emit)
    }
}

package welbemex.kurogo.toolbar

/** The toolbar view model, under the name the edge-to-edge coroutine imports it by. */
typealias ToolbarViewModel = app.model.toolbar.ToolbarViewModel

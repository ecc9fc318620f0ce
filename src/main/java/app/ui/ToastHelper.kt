package app.ui

/** The message display, under the name the download coroutine calls it by. */
typealias ToastHelper = ui.MessageDisplay

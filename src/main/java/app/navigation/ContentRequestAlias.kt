package app.navigation

/** The request type under the name the tab-switch code imports. */
typealias ContentRequest = app.content.ContentRequest

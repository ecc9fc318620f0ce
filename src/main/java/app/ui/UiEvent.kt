package app.ui

/** A one-time UI event: the UI state wrapper, under the name the event mapper uses. */
typealias UiEvent<T> = UiState<T>

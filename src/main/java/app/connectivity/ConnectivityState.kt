package app.connectivity

/** The connectivity state, under the name the connectivity view model's coroutine imports it by. */
typealias ConnectivityState = connectivity.ConnectivityState

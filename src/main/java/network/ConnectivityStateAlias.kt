package network

/** The network status type under the name the status debounce imports. */
typealias ConnectivityState = connectivity.ConnectivityState

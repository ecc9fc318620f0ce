package connectivity

/**
 * Network connectivity as the app sees it: connected, or disconnected (offline).
 */
sealed class ConnectivityState {
    /** A network with internet access is available. */
    object Connected : ConnectivityState()

    /** States without a usable network. */
    sealed class OfflineState : ConnectivityState()

    /** No usable network. */
    object Disconnected : OfflineState()
}

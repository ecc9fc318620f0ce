package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's connectivity as seen from this context's ConnectivityManager: the current state
 * first, then a new one whenever the default network comes, goes or changes its capabilities.
 * Collection registers a default-network callback; cancelling it unregisters the callback.
 */
fun Context.networkStatusUpdates(): Flow<ConnectivityState> = callbackFlow {
    val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    trySend(manager.currentConnectivityState())
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(ConnectivityState.Connected)
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            trySend(
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    ConnectivityState.Connected
                } else {
                    ConnectivityState.Disconnected
                }
            )
        }

        override fun onLost(network: Network) {
            // Another network may already have taken over as the default one.
            trySend(manager.currentConnectivityState())
        }

        override fun onUnavailable() {
            trySend(ConnectivityState.Disconnected)
        }
    }
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()

/** Connected when the active network offers internet access (or, where capabilities are unknown, reports itself connected). */
@Suppress("DEPRECATION")
private fun ConnectivityManager.currentConnectivityState(): ConnectivityState {
    val network = activeNetwork
    val capabilities = network?.let { getNetworkCapabilities(it) }
    val connected = when {
        capabilities != null -> capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        else -> activeNetworkInfo?.isConnected == true
    }
    return if (connected) ConnectivityState.Connected else ConnectivityState.Disconnected
}

package app.content

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData
import app.connectivity.ConnectivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Coroutine generated from `ConnectivityMessageViewModel::isConnected`.
 */
class ConnectivityIsConnectedCoroutine(
    val viewModel: ConnectivityMessageViewModel,
) {
    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        val networkStatus = viewModel.networkStatus
        // Waits on the status flow before exposing the mapped connectivity state
        networkStatus.filter(ConnectivityStatePredicate(2, null)).first()
        // Only Disconnected maps to false; every other state, including ones added later, reads as
        // connected.
        val source = ConnectivityIsConnectedMappedFlow(networkStatus)
        // asLiveData collects only while the LiveData has active observers, so the mapping runs
        // per collection.
        scope.emitSource(source.asLiveData())
    }

    private class ConnectivityIsConnectedMappedFlow(
        private val upstream: Flow<ConnectivityState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val mapCollector = ConnectivityIsConnectedMapCollector(collector)
            upstream.collect(mapCollector)
        }
    }

    private class ConnectivityIsConnectedMapCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<ConnectivityState> {
        override suspend fun emit(value: ConnectivityState) {
            // Each upstream state yields exactly one Boolean, in the same order.
            collector.emit(value !is ConnectivityState.Disconnected)
        }
    }
}

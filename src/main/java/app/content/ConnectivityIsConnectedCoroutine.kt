/*
 * Builds the connection-status LiveData. The invoke suspends until the view model's network status
 * flow yields an element accepted by AwaitConnectionPredicate. It then emits a LiveData whose
 * values are true for every status except Disconnected. The mapping is done by a nested flow and
 * collector pair that wraps each collection of the upstream flow.
 */
package app.content

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData
import connectivity.ConnectivityState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Coroutine generated from `ConnectivityMessageViewModel::isConnected`.
 */
class ConnectivityIsConnectedCoroutine(
    val viewModel: ConnectivityMessageViewModel,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(viewModel: ConnectivityMessageViewModel, continuation: Continuation<*>?) : this(viewModel)

    /**
     * Entry point for the untyped function type; it forwards to the typed overload, and only the
     * LiveDataScope part of the cast is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) = invoke(value as LiveDataScope<Boolean>)

    suspend operator fun invoke(scope: LiveDataScope<Boolean>) {
        val networkStatus = viewModel.networkStatus
        // Waits on the status flow before exposing the mapped connectivity state
        networkStatus.filter(AwaitConnectionPredicate(2, null) as suspend (ConnectivityState) -> Boolean).first()
        val source = ConnectivityIsConnectedMappedFlow(networkStatus)
        // emitSource makes the scope's LiveData follow the converted flow, which collects
        // networkStatus while the LiveData is active.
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
            // Disconnected maps to false; any other status maps to true.
            collector.emit(value !is ConnectivityState.Disconnected)
        }
    }
}

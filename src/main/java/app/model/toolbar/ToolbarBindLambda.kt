package app.model.toolbar

import databinding.ToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import app.binding.factory.NavigationClicksFlow
import app.binding.factory.collectIn
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull

class ToolbarBindLambda(
    private val viewModel: ToolbarViewModel,
    private val scope: CoroutineScope,
    private val binding: ToolbarBinding
) : suspend (CoroutineScope) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(viewModel: ToolbarViewModel, scope: CoroutineScope, binding: ToolbarBinding, continuation: Continuation<*>?) : this(viewModel, scope, binding)

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    /**
     * Clicks are collected only after the navigation state holds a value, so no click ever sees an
     * empty state.
     */
    suspend operator fun invoke() {
        // Suspends until the first navigation value is available
        val navigation = viewModel.merge.stateIn(scope)
        // Each navigation click runs the action of the latest navigation value
        callbackFlow(NavigationClicksFlow(binding.toolbar)).filterNotNull().collectIn(scope) {
            navigation.value.action()
        }
    }
}

package app.binding

import app.model.toolbar.ToolbarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * transformLatest step of the screen binder: whether the shown toolbar is visible, following its
 * view model's container visibility until another toolbar arrives.
 */
class ToolbarVisibilityMapper() : suspend (FlowCollector<Boolean>, Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; arity and continuation are unused. */
    constructor(arity: Int, continuation: Continuation<*>?) : this()

    override suspend fun invoke(collector: FlowCollector<Boolean>, value: Any?) {
        collector.emitAll((value as ToolbarViewModel).containerVisible)
    }
}

package app.binding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * transformLatest step of the screen binder: whether the screen has a bottom navigation (the
 * bottom-navigation slot holds a view model), which then takes the bottom inset itself.
 */
class ErrorVisibilityMapper() : suspend (FlowCollector<Boolean>, Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; arity and continuation are unused. */
    constructor(arity: Int, continuation: Continuation<*>?) : this()

    override suspend fun invoke(collector: FlowCollector<Boolean>, value: Any?) {
        collector.emit(value != null)
    }
}

/*
 * Continuation that runs a suspending block on its receiver in two resumptions; the suppressions
 * allow subclassing the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendBlockContinuation(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?,
) : ContinuationImpl(completion, context) {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        // First resume rethrows any failure, then starts the block with this continuation, so a
        // suspended block later resumes here at label 1.
        0 -> {
            label = 1
            result.getOrThrow()
            block.invoke(receiver, this)
        }
        // Second resume returns the block's result or throws its failure.
        1 -> {
            label = 2
            result.getOrThrow()
        }
        else -> error("This coroutine had already completed")
    }
}

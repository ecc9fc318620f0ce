package app.content

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine generated from `ConnectivityMessageViewModel::refresh`.
 */
class ConnectivityRefreshCoroutine(
    val viewModel: ConnectivityMessageViewModel,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(viewModel: ConnectivityMessageViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(value: Any?) = invoke(value as CoroutineScope)

    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the retries flow accepts the signal, so a full buffer delays the caller.
        viewModel.retries.emit(Unit)
    }
}

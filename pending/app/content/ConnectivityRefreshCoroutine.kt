package app.content

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine generated from `ConnectivityMessageViewModel::refresh`.
 */
class ConnectivityRefreshCoroutine(
    val viewModel: ConnectivityMessageViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the retries flow accepts the signal, so a full buffer delays the caller.
        viewModel.retries.emit(Unit)
    }
}

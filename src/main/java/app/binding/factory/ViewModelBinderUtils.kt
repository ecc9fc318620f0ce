package app.binding.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Flow of click events on a [View].
 */
fun View.clicks(): Flow<Unit> = callbackFlow {
    // set click listener and await until background scope completed
    setOnClickListener { trySend(Unit) }
    // Keeps the flow open until the collector cancels, then removes the listener so the view stops
    // holding the channel.
    awaitClose { setOnClickListener(null) }
}

/**
 * Inflate [ViewBinding] of particular type.
 *
 * Use [clearParent] if [ViewGroup] can only contain one view at a time.
 */
inline fun <T : ViewBinding> ViewGroup.inflateBinding(
    inflate: Function3<LayoutInflater, ViewGroup, Boolean, T>,
    clearParent: Boolean = true,
): T {
    // Emptying the parent first lets it be used as the attach target below without stacking views.
    if (clearParent) removeAllViews()
    val inflater = LayoutInflater.from(context)
    // Attaches to this parent only when it was cleared; otherwise the caller adds the root itself.
    return inflate.invoke(inflater, this, clearParent)
}

/**
 * Collect each value with [onEach] in [coroutineScope].
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T : Any> Flow<T>.collectIn(coroutineScope: CoroutineScope, noinline onEach: suspend (T) -> Unit) {
    // Each value runs onEach in order; a slow handler delays later values rather than cancelling
    // them.
    this.onEach(onEach).launchIn(coroutineScope)
}

/**
 * Observe the latest values of the flow in [coroutineScope].
 */
fun <T> Flow<T>.observeLatest(coroutineScope: CoroutineScope, block: suspend (T) -> Unit) {
    // launch a coroutine collecting the latest values
    coroutineScope.launch { collectLatest(block) }
}

/**
 * Observe value from live data [LiveData].
 *
 * Observation ends when [coroutineScope] is cancelled.
 */
fun <T> LiveData<T>.observeLiveData(
    coroutineScope: CoroutineScope,
    block: suspend (T) -> Unit,
): Unit = asFlow().observeLatest(coroutineScope, block)

/**
 * Observe values from live data [LiveData].
 *
 * Observation ends when [coroutineScope] is cancelled.
 */
fun <T> LiveData<T>.observeLiveDataChanges(
    coroutineScope: CoroutineScope,
    block: suspend (T) -> Unit,
) {
    // Stays inactive until the LiveData has a value, then emits the current value first.
    val flow = asFlow()
    // Conflation drops values produced while block is busy, and collectLatest cancels a running
    // block when a newer value arrives.
    flow.conflate().observeLatest(coroutineScope, block)
}

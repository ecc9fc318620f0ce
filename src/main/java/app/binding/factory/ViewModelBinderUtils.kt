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
 * Java form of [inflateBinding] with Kotlin's default arguments: [mask] bit 1 set gives
 * `clearParent` its default (true); otherwise the parent is kept as it is.
 */
fun <T : ViewBinding> ViewGroup.inflateBinding(
    inflate: Function3<LayoutInflater, ViewGroup, Boolean, T>,
    mask: Int,
): T = inflateBinding(inflate, mask and 2 != 0)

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

/**
 * [clicks] under the name the menu and browser-control binders call it by.
 */
fun viewClicks(view: View): Flow<Unit> = view.clicks()

/**
 * [collectIn] under the name the binders that handle every value call it by.
 */
fun <T : Any> collectEach(flow: Flow<T>, coroutineScope: CoroutineScope, onEach: suspend (T) -> Unit) =
    flow.collectIn(coroutineScope, onEach)

/**
 * [collectIn] under the name the splash and tab binders call it by.
 */
fun <T : Any> observeFlow(flow: Flow<T>, coroutineScope: CoroutineScope, onEach: suspend (T) -> Unit) =
    flow.collectIn(coroutineScope, onEach)

/**
 * [observeLatest] under the name the browser-control binder uses for its state flows.
 */
fun <T> collectState(flow: Flow<T>, coroutineScope: CoroutineScope, block: suspend (T) -> Unit) =
    flow.observeLatest(coroutineScope, block)

/**
 * [observeLatest] under the name the browser-control binder uses for its tint.
 */
fun <T> collectLatest(flow: Flow<T>, coroutineScope: CoroutineScope, block: suspend (T) -> Unit) =
    flow.observeLatest(coroutineScope, block)

/**
 * [inflateBinding] with Kotlin's default-argument mask, under the name the web page binder calls it by.
 */
fun inflateChild(parent: ViewGroup, inflate: Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding>, mask: Int): ViewBinding =
    parent.inflateBinding(inflate, mask)

@file:JvmName("ViewUtils")

package extensions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The window insets that reach [view] (system bars and keyboard): the current ones first, then
 * each change, until the collector stops. A null view has none.
 */
fun observeViewTree(view: View?): Flow<Insets> {
    if (view == null) return emptyFlow()
    return callbackFlow {
        val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            trySend(insets.getInsets(types))
            insets
        }
        ViewCompat.getRootWindowInsets(view)?.let { trySend(it.getInsets(types)) }
        ViewCompat.requestApplyInsets(view)
        awaitClose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }.distinctUntilChanged()
}

/**
 * Marks a control icon for a dark or a light control bar (its activated state), so its background
 * drawable can follow.
 */
fun setBackgroundState(view: View, dark: Boolean) {
    view.isActivated = dark
}

/**
 * Collects [flow] into [block]; when the first value takes longer than [timeoutMillis], runs
 * [onTimeout] once and keeps waiting. A null flow or block collects nothing.
 */
suspend fun <T> collectWithTimeoutOnFirst(
    flow: Flow<T>?,
    timeoutMillis: Long?,
    onTimeout: (suspend () -> Unit)?,
    block: (suspend (T) -> Unit)?,
) {
    if (flow == null || block == null) return
    kotlinx.coroutines.coroutineScope {
        val timer = launch {
            if (timeoutMillis != null) {
                delay(timeoutMillis)
                onTimeout?.invoke()
            }
        }
        flow.onEach { timer.cancel() }.collect { block(it) }
        timer.cancel()
    }
}

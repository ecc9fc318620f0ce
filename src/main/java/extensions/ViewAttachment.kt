package extensions

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Whether this view is attached to a window: the current state first, then each change, until the
 * collector stops.
 */
fun View.observe(): Flow<Boolean> = callbackFlow {
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            trySend(true)
        }

        override fun onViewDetachedFromWindow(v: View) {
            trySend(false)
        }
    }
    trySend(isAttachedToWindow)
    addOnAttachStateChangeListener(listener)
    awaitClose { removeOnAttachStateChangeListener(listener) }
}

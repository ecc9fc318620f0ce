package app.view

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether this view is shown (visibility VISIBLE): now, then after each change, checked at each layout. */
fun View.visibilityChanges(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnGlobalLayoutListener { trySend(visibility == View.VISIBLE) }
    trySend(visibility == View.VISIBLE)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    awaitClose {
        if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}.distinctUntilChanged()

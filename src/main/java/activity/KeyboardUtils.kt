/*
 * Turns a view's global layout callbacks into a cold flow of soft keyboard visibility, read from
 * the root window insets on each layout pass. The listener is registered when collection starts
 * and removed when the collector goes away.
 */
package activity

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

fun isSoftKeyboardVisible(view: View): Flow<Boolean> = callbackFlow {
    // re-checks the IME insets on every layout pass
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // send may suspend, and the listener cannot, so each check runs in its own child
        // coroutine. Repeated equal values are not filtered out.
        launch {
            val windowInfo = ViewCompat.getRootWindowInsets(view)

            // Null insets, as for a view not attached to a window, count as not visible.
            val visible = windowInfo?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

            send(visible)
        }
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)

    awaitClose {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

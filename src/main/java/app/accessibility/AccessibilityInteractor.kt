package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The app's view of accessibility services: whether touch exploration (a screen reader) is on, and
 * the page-focus state the content views follow (idle, or moving focus to new content).
 */
class AccessibilityInteractor(context: Context) {
    private val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    /** Whether a screen reader drives the UI; starts with the current value, then every change. */
    @JvmField
    val navigationEnabled: Flow<Boolean> = callbackFlow {
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled -> trySend(enabled) }
        trySend(manager?.isTouchExplorationEnabled == true)
        manager?.addTouchExplorationStateChangeListener(listener)
        awaitClose { manager?.removeTouchExplorationStateChangeListener(listener) }
    }.distinctUntilChanged()

    /** The focus state: the current mode and the one requested next. */
    @JvmField
    val stateFlow = MutableStateFlow(State(Mode.Idle.Instance, Mode.Idle.Instance))

    /** The focus states, for views that follow them. */
    @JvmField
    val event = Event(stateFlow)

    /** A focus mode of the page views. */
    sealed class Mode {
        /** Nothing to do. */
        class Idle private constructor() : Mode() {
            companion object {
                @JvmField
                val Instance = Idle()
            }
        }

        /** Focus moves to the newly shown content. */
        class FocusContent private constructor() : Mode() {
            companion object {
                @JvmField
                val Instance = FocusContent()
            }
        }
    }

    /** The current [mode] and the [requested] next one. */
    data class State(@JvmField val mode: Mode, @JvmField val requested: Mode)

    /** The focus states as a flow, without repeats. */
    class Event(private val states: Flow<State>) : Flow<State> {
        override suspend fun collect(collector: FlowCollector<State>) {
            states.distinctUntilChanged().collect(collector)
        }
    }
}

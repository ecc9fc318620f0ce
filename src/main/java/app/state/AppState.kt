package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The app-wide state a reset starts over: [resetState] runs [reset] (dropping the cached API
 * answers and asking for a reload) and counts the resets in [resets].
 */
class AppState(private val reset: () -> Unit) {
    private val resetCount = MutableStateFlow(0)

    val resets: StateFlow<Int> = resetCount.asStateFlow()

    fun resetState() {
        reset()
        resetCount.update { it + 1 }
    }
}

package app.binding

import app.accessibility.AccessibilityInteractor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps accessibility states to "focus the page content" flags for the WebView binder
 * (SwitchingFlow mode 2).
 */
class VisibilityFilter<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(wantsContentFocus(value as? AccessibilityInteractor.State))
    }
}

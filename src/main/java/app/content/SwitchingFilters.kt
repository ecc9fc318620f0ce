package app.content

import app.api.LoginApiResponse
import kotlinx.coroutines.flow.FlowCollector
import ui.BaseActivity

/** Passes on only login API results (SwitchingFlow mode 0). */
class LoginResultFilter<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is LoginApiResponse) downstream.emit(value)
    }
}

/** Passes on only the app's activities (SwitchingFlow mode 1). */
class ModuleActivityFilter<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is BaseActivity) downstream.emit(value)
    }
}

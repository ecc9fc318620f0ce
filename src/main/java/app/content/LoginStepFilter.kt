package app.content

import app.login.LoginState
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only login steps (app.login.LoginState values; TransformingFlow's other kind). */
class LoginStepFilter<T>(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is LoginState) downstream.emit(value)
    }
}

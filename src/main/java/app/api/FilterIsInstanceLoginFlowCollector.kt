package app.api

import app.login.LoginState
import kotlinx.coroutines.flow.FlowCollector

/** Hands [downstream] only finished logins (LoginState.Finished); other values are dropped. */
class FilterIsInstanceLoginFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is LoginState.Finished) downstream.emit(value)
    }
}

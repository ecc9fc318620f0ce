package app.content

import app.login.LoginState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects login steps for [downstream]: a finished login passes on as its response
 * ([LoginRequestMapper]: an [ApiResponseState]); the steps before it are dropped.
 */
class LoginMapCollector(downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    private val mapper = LoginRequestMapper<LoginState.Finished>(downstream)

    override suspend fun emit(value: Any?) {
        if (value is LoginState.Finished) mapper.emit(value)
    }
}

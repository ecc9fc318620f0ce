/*
 * Forwards a finished login's api response wrapped in ApiResponseState; a finished state without a
 * response emits nothing, and any other value fails the cast.
 */
package app.content

import app.login.LoginState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [LoginState.Finished] to an api response wrapper.
 */
class LoginRequestMapper<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val stop = value as LoginState.Finished
        stop.apiResponse?.let(::ApiResponseState)?.let { downstream.emit(it) }
    }
}

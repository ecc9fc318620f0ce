/*
 * Unwraps the apiResponse of each LoginState.Finished value and forwards it unchanged to the
 * wrapped collector.
 */
package app.api

import app.login.LoginState
import kotlinx.coroutines.flow.FlowCollector

class ApiResultMapper<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = (value as LoginState.Finished).apiResponse
        downstream.emit(response as T)
    }
}

package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The content initializer's login workflow: each finished login of [loginStates] (its API response
 * already applied by LoginSessionHandler) goes to the workflow's token handler (the encrypted-login
 * store, LoginCacheCleaner) and becomes a login action ([LoginStateMapper]): a remembered login on
 * a site that requires one shows the site's tabs, a logout there shows its login page again. The
 * login dialog of an internal login closes.
 */
class LoginWorkflowJob(
    private val presenter: MultiContentPresenter,
    private val loginStates: Flow<Any?>,
) {
    suspend fun run() {
        val mapper = LoginStateMapper<Any?>(FlowCollector { presenter.actions.emit(it as ContentAction) }, presenter.requestState)
        loginStates.collect(LoginMapCollector(FlowCollector { state ->
            presenter.requestState.loginTokenHandler((state as ApiResponseState).apiResponse)
            // An internal login's dialog closes: the login it showed is done.
            withContext(Dispatchers.Main) { presenter.loginContentPresenter.host?.close() }
            mapper.emit(state)
        }))
    }
}

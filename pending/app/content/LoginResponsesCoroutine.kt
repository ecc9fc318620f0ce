/*
 * Reacts to a login service response. A result asking for a password or email change navigates to
 * the matching change screen, and any non-null result then gets its login side effects. Both
 * branches mark the network external or internal from the site config found for the response's
 * login URL. They read the current profile for both the arguments and the private-browsing flag.
 */
package app.content

import auth.LoginResult
import login.LoginService
import navigation.LoginArgs
import navigation.Profile

internal suspend fun LoginResponsesCoroutine(workflow: LoginWorkflow, value: LoginService.Response) {
    val loginResponse = value.response
    val loginResult = value.result
    val currentUrlProvider = workflow.siteConfigLookup
    val currentProfileProvider = workflow.profileProvider
    val redirectUrl = loginResponse.loginUrl
    // A null result makes status null, so the when takes else and nothing navigates.
    val result = loginResult?.status

    when (result) {
        LoginResult.Status.PasswordChangeRequired -> {
            val email = loginResult?.email.orEmpty()
            // A null lookup, or isExternal() returning false, counts as internal.
            val isExternalNetwork = currentUrlProvider.invoke(redirectUrl)?.isExternal() == true
            val networkValue = if (isExternalNetwork) "external" else "internal"
            val args = LoginArgs.PasswordChange(
                email = email,
                network = networkValue,
                profile = currentProfileProvider.invoke() as Profile
            )
            workflow.loginRouter.navigate(
                args = args,
                isPrivateBrowsing = (currentProfileProvider.invoke() as Profile).privateBrowsing == true
            )
        }

        LoginResult.Status.EmailChangeRequired -> {
            val email = loginResult?.email.orEmpty()
            val isExternalNetwork = currentUrlProvider.invoke(redirectUrl)?.isExternal() == true
            val networkValue = if (isExternalNetwork) "external" else "internal"
            val args = LoginArgs.EmailChange(
                email = email,
                network = networkValue,
                profile = currentProfileProvider.invoke() as Profile
            )
            workflow.loginRouter.navigate(
                args = args,
                isPrivateBrowsing = (currentProfileProvider.invoke() as Profile).privateBrowsing == true
            )
        }

        else -> Unit
    }

    // This runs after any navigation; with a null result no side effects run.
    loginResult?.let { result -> LoginSideEffectsCoroutine(loginState = result, loginWorkflow = workflow) }
}

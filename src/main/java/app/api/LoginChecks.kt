@file:JvmName("LoginChecks")

package app.api

/** Call forms `isLogout(response)` of the login checks, beside the extension forms. */
fun isLogout(response: LoginState): Boolean = LoginStateKt.isLogout(response)

fun isRememberedLogin(response: LoginState): Boolean = LoginStateKt.isRememberedLogin(response)

fun isTemporaryLogin(response: LoginState): Boolean = LoginStateKt.isTemporaryLogin(response)

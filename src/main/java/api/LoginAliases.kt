@file:JvmName("LoginAliases")

package api

import app.api.LoginStateKt

/** KeyguardAuthHandler's name for a login API response ([app.api.LoginApiResponse]). */
typealias AuthenticationMethod = app.api.LoginApiResponse

fun AuthenticationMethod.isLogout(): Boolean = LoginStateKt.isLogout(this)

fun AuthenticationMethod.isRememberedLogin(): Boolean = LoginStateKt.isRememberedLogin(this)

fun AuthenticationMethod.isTemporaryLogin(): Boolean = LoginStateKt.isTemporaryLogin(this)

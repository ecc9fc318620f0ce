package app.dependencies

import dependencies.LoginNavigator
import renvitro.ContentUrl

/**
 * `KurogoComponents::loginReferrer` (a property reference: receiver, owner class, name, JVM getter
 * signature, flags), as AppActionProvider kind 2 hands the external login presenter its referrer.
 */
class LoginReferrerGetter(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : LoginNavigator {
    private val getter = BoundFunctionReference(0, receiver, owner, name, signature, flags)

    override fun invoke(): ContentUrl? = getter() as ContentUrl?
}

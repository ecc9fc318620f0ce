package app.dependencies

import dependencies.ActivityResultHandler

/** The container's showLoginSplash, as the external login presenter's splash action (Java's bound reference form). */
class LoginSplashAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : ActivityResultHandler {
    private val action = BoundFunctionReference(arity, receiver, owner, name, signature, flags)

    override fun invoke() {
        action()
    }
}

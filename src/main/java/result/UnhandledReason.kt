package result

/** Why a handler returned [ContentResult.Unhandled]. */
sealed class UnhandledReason {
    /** The handler declined without a particular reason. */
    object Default : UnhandledReason()

    /** The request needs a signed-in session and there is none. */
    object NoSession : UnhandledReason()

    /** No handler in the chain accepts the request. */
    object NoHandler : UnhandledReason()

    override fun toString(): String = javaClass.simpleName
}

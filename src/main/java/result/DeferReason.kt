package result

/** Why a handler returned [ContentResult.Deferred]. */
sealed class DeferReason {
    /** The same kind of work (a login, say) is already running; the request waits for it. */
    object InProgress : DeferReason()

    override fun toString(): String = javaClass.simpleName
}

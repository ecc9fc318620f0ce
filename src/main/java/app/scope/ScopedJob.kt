package app.scope

/** A job started with its (Unit) input once the scope it belongs to is ready. */
fun interface ScopedJob {
    fun start(input: Unit)
}

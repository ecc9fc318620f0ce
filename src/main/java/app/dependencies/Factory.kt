package app.dependencies

/** Builds a [T] on request (the login API's handler factory is one). */
fun interface Factory<T> {
    fun get(): T
}

package app.api

/** A value read when it is needed (the current session of a native link, for example). */
fun interface LazyValueSupplier<T> {
    fun get(): T
}

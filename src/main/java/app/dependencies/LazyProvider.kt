package app.dependencies

import app.provider.Provider

/** A [Provider] that builds its value with [builder] on the first request and hands out that one value after. */
class LazyProvider(builder: () -> Any?) : Provider<Any?> {
    private val value by lazy(builder)

    override fun get(): Any? = value

    override fun invoke(): Any? = value
}

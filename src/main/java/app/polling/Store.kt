package app.polling

import app.dependencies.EntryPointDependenciesHolder

/**
 * The user interface store PreferencesProvider's default kind builds without an owner: it asks the
 * process's container for its store (app.presenters.Store: the current activity, waited for when
 * there is none yet); null while no container is built.
 */
class Store : suspend () -> Any? {
    override suspend fun invoke(): Any? = EntryPointDependenciesHolder.dependencies?.getUserInterfaceProvider()?.invoke()
}

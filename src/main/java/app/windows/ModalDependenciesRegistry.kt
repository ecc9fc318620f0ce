package app.windows

import app.contentdialog.ModalDependencies
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The dependencies of the open modal content dialogs, under the ids their ContentDialogFragments get
 * as the argument `modalDependenciesRegistryId`; the dialog drops its entry when its view goes.
 */
class ModalDependenciesRegistry {
    val dependencies: MutableMap<String, ModalDependencies> = ConcurrentHashMap()

    /** Registers [dependency] under a new id, which the dialog is then opened with. */
    fun register(dependency: ModalDependencies): String {
        val id = UUID.randomUUID().toString()
        dependencies[id] = dependency
        return id
    }

    /** Removes [dependency] wherever it is registered. */
    fun remove(dependency: ModalDependencies?) {
        dependencies.values.removeAll { it === dependency }
    }
}

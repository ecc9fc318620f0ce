/*
 * Forwards a flag and target name to createNewAction and returns its result.
 */
package app.dependencies

internal class ForwardBooleanStringCall(private val deps: KurogoComponents) {
    operator fun invoke(flag: Boolean, targetName: String): Any? {
        return deps.createNewAction(flag, targetName)
    }
}

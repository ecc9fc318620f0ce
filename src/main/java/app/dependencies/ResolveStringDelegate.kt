package app.dependencies

import support.CommaSeparatedSupportSet

/**
 * Returns what the support set's create gives for the value.
 */
internal class ResolveStringDelegate(private val supportSet: CommaSeparatedSupportSet) {
    /** The function-reference form `ExternalLoginSupport::create` (ScreenDependencyProvider kind 2); only the receiver counts. */
    @Suppress("UNUSED_PARAMETER")
    constructor(arity: Int, receiver: CommaSeparatedSupportSet, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
        this(receiver)

    operator fun invoke(value: String): Any? {
        return supportSet.create(value)
    }
}

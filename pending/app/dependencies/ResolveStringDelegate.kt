package app.dependencies

import support.CommaSeparatedSupportSet

/**
 * Returns what the support set's serialize gives for the value.
 */
internal class ResolveStringDelegate(private val supportSet: CommaSeparatedSupportSet) {
    operator fun invoke(value: String): Any? {
        return supportSet.serialize(value)
    }
}
